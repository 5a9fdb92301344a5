/*
 * Styles a TextView by centring its content vertically and passing the icon_zb image with 48, 48
 * and 8 to leftDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

internal object PersonalLiveIcon : (TextView) -> Unit {
    override fun invoke(view: TextView): Unit = view.run {
        gravity = Gravity.CENTER_VERTICAL
        leftDrawable(R.mipmap.icon_zb, 48, 48, 8)
    }
}
