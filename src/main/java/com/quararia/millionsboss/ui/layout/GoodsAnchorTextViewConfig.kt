/*
 * Applies the gradient background from GoodsAnchorBackgroundHelperConfig to a TextView through
 * bgHelper, then centres its text both horizontally and vertically.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.bgHelper

private object GoodsAnchorTextViewConfig : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.bgHelper(GoodsAnchorBackgroundHelperConfig)
        view.gravity = Gravity.CENTER
    }
}
