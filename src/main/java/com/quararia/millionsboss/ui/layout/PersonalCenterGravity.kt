/*
 * Styles a TextView so its text is vertically centered, as a reusable (TextView) -> Unit object.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView

object PersonalCenterGravity : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // Assigning gravity replaces the whole value, so any horizontal gravity set earlier is
        // dropped.
        textView.gravity = Gravity.CENTER_VERTICAL
    }
}
