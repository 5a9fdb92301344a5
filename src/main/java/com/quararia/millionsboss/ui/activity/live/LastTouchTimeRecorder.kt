/*
 * Records when a touch gesture ends by storing the current wall-clock milliseconds in the
 * activity's lastTouchTime; all other actions are ignored.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.MotionEvent
import android.view.View

class LastTouchTimeRecorder(private val activity: AnchorActivity) {
    fun onTouch(view: View, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_UP)
        {
            activity.lastTouchTime = System.currentTimeMillis()
        }
    }
}
