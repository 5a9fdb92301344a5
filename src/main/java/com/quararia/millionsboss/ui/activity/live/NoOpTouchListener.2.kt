package com.quararia.millionsboss.ui.activity.live

import android.view.MotionEvent
import android.view.View

/**
 * Returning false never consumes the touch, so the view still handles it normally.
 */
internal object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) = false
}
