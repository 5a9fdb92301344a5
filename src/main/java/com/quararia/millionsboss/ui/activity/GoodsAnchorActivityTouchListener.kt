/*
 * Records the time of each touch release in the activity's lastTouchTime and ignores all other
 * touch actions. Because onTouch is a suspend function, it can only be called from a coroutine.
 */
package com.quararia.millionsboss.ui.activity

import android.view.MotionEvent
import android.view.View

internal class GoodsAnchorActivityTouchListener(private val activity: GoodsAnchorActivity) {
    suspend fun onTouch(v: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP ->{
                activity.lastTouchTime = System.currentTimeMillis()
            }
        }
    }

}
