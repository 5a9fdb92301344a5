/*
 * Styles a TextView as a centered label on the CenterBlackBackground shape, with padding and
 * minimum width scaled by wProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.horizontalPadding

object CenteredPaddedText : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        tv.apply {
            bgHelper(CenterBlackBackground)
            centerInParent()
            // toInt truncates the float, e.g. wProportion 1.37 gives 27.4, so the padding is 27.
            horizontalPadding = (wProportion * 20).toInt()
            // The minimum width stops short text from shrinking the label below wProportion times
            // 60.
            minWidth = (wProportion * 60).toInt()
        }
    }
}
