/*
 * Swaps mix positions: the stream at slot 0 takes this index, the stream at this index takes 0,
 * and then switchMix applies the change.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View

class MixToggleClick(private val index: Int, private val activity: AnchorActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mPlayStreamIDs.forEach {
            when {
                // Example: with index 2, the streams at 0 and 2 trade places and all other streams
                // keep their slots.
                it.index == 0 -> it.index = index
                it.index == index -> it.index = 0
            }
        }
        activity.switchMix()
    }
}
