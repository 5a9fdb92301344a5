/*
 * Puts the icon_star image to the left of a TextView's text through leftDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

object StarLeftDrawable : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            // Passes 28, 28, 8 here instead of the 60, 60, 1 used by the top-icon setups.
            leftDrawable(R.mipmap.icon_star, 28, 28, 8)
        }
    }
}
