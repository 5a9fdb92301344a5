/*
 * Styles a TextView by setting the personal_yinbi image as its left drawable through leftDrawable,
 * as a reusable function object.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.leftDrawable

object PersonalYinbiLeftDrawable : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.leftDrawable(R.mipmap.personal_yinbi, 30, 30, 4)
    }
}
