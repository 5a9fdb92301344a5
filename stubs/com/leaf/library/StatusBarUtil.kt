// Stand-in for StatusBarUtil (com.leaf.library), which Maven Central does not serve: the members this app calls.
package com.leaf.library

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /** Makes the status bar transparent and lets the content draw under it. */
    fun setTransparentForWindow(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Colours the status bar, darkened by [alpha] (0: the colour as is, 255: black); content stays below it. */
    fun setColor(activity: Activity, color: Int, alpha: Int = 0) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val keep = 1f - alpha.coerceIn(0, 255) / 255f
        window.statusBarColor = Color.argb(Color.alpha(color), (Color.red(color) * keep).toInt(),
            (Color.green(color) * keep).toInt(), (Color.blue(color) * keep).toInt())
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
    }
}
