/*
 * Touch listener that never consumes an event; it returns false so the view's normal handling
 * continues.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
