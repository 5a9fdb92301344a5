package com.quararia.millionsboss.ui.activity.live

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false
    }
}
