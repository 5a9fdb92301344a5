/*
 * Centers a TextView's text vertically and sets icon_liulanlishi as its left drawable, passing 48,
 * 48 and 8 to leftDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

internal object PersonalFragmentUIIconLiulanlishi10 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.gravity = Gravity.CENTER_VERTICAL
        p1.leftDrawable(R.mipmap.icon_liulanlishi, 48, 48, 8)
    }
}
