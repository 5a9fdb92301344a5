/*
 * Styles a TextView by passing the personal_jinbi mipmap, with the values 30, 30 and 4, to the
 * leftDrawable helper.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

class LeftDrawableStyle : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        tv.leftDrawable(R.mipmap.personal_jinbi, 30, 30, 4)
    }
}
