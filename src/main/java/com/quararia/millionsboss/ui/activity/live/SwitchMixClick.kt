/*
 * Swaps this handler's index with index 0 across the activity's play streams, then calls
 * switchMix.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View

internal class SwitchMixClick(private val index: Int, private val activity: AudienceActivity) :
    (View) -> Unit {
    override fun invoke(v: View) {
        activity.mPlayStreamIDs.forEach {
            // For example, with index 2 the streams at 0 and 2 trade places, and every other
            // stream keeps its index.
            if (it.index == 0) {
                it.index = index
            } else if (it.index == index) {
                it.index = 0
            }
        }
        activity.switchMix()
    }
}
