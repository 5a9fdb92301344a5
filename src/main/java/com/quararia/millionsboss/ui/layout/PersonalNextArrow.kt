/*
 * Styles a TextView with the icon_next image as its right drawable and padding on both sides that
 * scales with wProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.horizontalPadding

object PersonalNextArrow : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        // The base of 30 is multiplied by wProportion, then truncated toward zero by toInt.
        textView.horizontalPadding = (30 * wProportion).toInt()
        textView.rightDrawable(R.mipmap.icon_next, 14, 22, 20)
    }
}
