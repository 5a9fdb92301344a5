/*
 * Only an Activity context shows the popup, anchored at the bottom of its window's decor view with
 * no offset. Any other context does nothing.
 */
package com.quararia.millionsboss.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.PopupWindow

/** The app's popup windows; showPopupWindow drops the popup in at the bottom of its activity. */
open class BasePop(private val popContext: Context) : PopupWindow(popContext) {

    fun showPopupWindow() {
        (popContext as? Activity)?.let { showAtLocation(it.window.decorView, Gravity.BOTTOM, 0, 0) }
    }
}
