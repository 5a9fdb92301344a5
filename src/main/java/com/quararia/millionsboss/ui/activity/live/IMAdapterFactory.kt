/*
 * Creates a new ImMsgAdapter over the activity's mVal message list on each call.
 */
package com.quararia.millionsboss.ui.activity.live

internal class IMAdapterFactory(val activity: AudienceActivity) : () -> ImMsgAdapter {
    override fun invoke() = ImMsgAdapter(this, activity.mVal)
}
