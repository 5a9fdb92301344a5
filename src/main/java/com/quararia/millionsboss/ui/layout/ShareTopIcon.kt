/*
 * Centers a TextView's content and puts the icon_fenxiang image above its text through
 * topDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.topDrawable

// 分享
object ShareTopIcon : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            gravity = Gravity.CENTER
            // Uses the same 60, 60, 1 arguments as the other top-icon setups, so all of them get
            // matching sizes.
            topDrawable(R.mipmap.icon_fenxiang, 60, 60, 1)
        }
    }
}
