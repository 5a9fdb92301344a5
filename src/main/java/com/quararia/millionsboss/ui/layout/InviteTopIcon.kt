/*
 * Centers a TextView's content and puts the icon_yaoqing image above its text through topDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.topDrawable

// 邀请 顶部图标
object InviteTopIcon : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            gravity = Gravity.CENTER
            // Uses the same 60, 60, 1 arguments as the other top-icon setups, so all of them get
            // matching sizes.
            topDrawable(R.mipmap.icon_yaoqing, 60, 60, 1)
        }
    }
}
