/*
 * Centers a TextView's text vertically and sets icon_yq as its left drawable, passing 48, 48 and 8
 * to leftDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

internal object PersonalFragmentUIIconYq14 : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.gravity = Gravity.CENTER_VERTICAL
        p1.leftDrawable(R.mipmap.icon_yq, 48, 48, 8)
    }
}
