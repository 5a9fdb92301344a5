/*
 * Sets up a TextView that starts hidden through invisible(), with centered text on the
 * GradientOrangeBackground shape.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.bgHelper
import czh.fast.lib.utils.invisible

// 隐藏的居中文本
object InvisibleCenteredText : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            // The gravity and background below still apply while the view is hidden.
            invisible()
            gravity = Gravity.CENTER
            bgHelper(GradientOrangeBackground)
        }
    }
}
