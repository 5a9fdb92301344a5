/*
 * Creates the chat adapter over the activity's mVal message list and passes itself in as the
 * factory.
 */
package com.quararia.millionsboss.ui.activity

internal class GoodsAnchorActivityImAdapterFactory(private val activity: GoodsAnchorActivity) : () -> GoodsAnchorActivityImAdapter {
    override fun invoke(): GoodsAnchorActivityImAdapter {
        return GoodsAnchorActivityImAdapter(this, activity.mVal)

    }
}
