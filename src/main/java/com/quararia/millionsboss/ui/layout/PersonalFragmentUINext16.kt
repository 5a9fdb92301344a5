/*
 * Gives a TextView the icon_next right drawable, with the same 14, 22 and 20 arguments that
 * Lambda6 uses.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.rightDrawable

internal object PersonalFragmentUINext16 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.rightDrawable(R.mipmap.icon_next, 14, 22, 20)
    }
}
