/*
 * Centers a TextView's text over the LeftRightGradientBackground shape.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.bgHelper

object GradientTextView : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            // This shape has a radius of wProportion times 39, not the 16 of
            // GradientOrangeBackground.
            bgHelper(LeftRightGradientBackground)
            gravity = Gravity.CENTER
        }
    }
}
