/*
 * Centers a TextView's content and puts the player1 image above its text through topDrawable.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.topDrawable

// 玩家1
object Player1TopIcon : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            gravity = Gravity.CENTER
            // Uses the same 60, 60, 1 arguments as the other top-icon setups, so all of them get
            // matching sizes.
            topDrawable(R.mipmap.player1, 60, 60, 1)
        }
    }
}
