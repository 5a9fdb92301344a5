/*
 * Passes the icon_next image with 14, 22 and 20 to rightDrawable; the number in the object name
 * does not change these arguments.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.rightDrawable

internal object PersonalNextArrow6 : (TextView) -> Unit {
    override fun invoke(view: TextView): Unit  = view.run {
        rightDrawable(R.mipmap.icon_next, 14, 22, 20)
    }

}
