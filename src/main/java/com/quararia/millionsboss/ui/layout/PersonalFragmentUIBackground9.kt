/*
 * Centers a TextView's content, then passes PersonalFragmentUIBackground9Helper to bgHelper to set
 * up its background.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.bgHelper

internal object PersonalFragmentUIBackground9 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.gravity = Gravity.CENTER
        p1.bgHelper(PersonalFragmentUIBackground9Helper)
    }
}
