/*
 * A background setup for bgHelper: a horizontal gradient from #FF4403 at the left edge to #FD1450
 * at the right, with wide rounded corners.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

object LeftRightGradientBackground : (BackgroundHelper) -> Unit {
    override fun invoke(helper: BackgroundHelper) {
        helper.apply {
            isGradient = true
            startColor = "#FF4403".getColor()
            endColor = "#FD1450".getColor()
            // At wProportion 1.0 the radius is 39, more than twice the 16 in
            // GradientOrangeBackground.
            radius = wProportion * 39
            // LEFT_RIGHT puts startColor at the left end and endColor at the right end.
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }
    }
}
