/*
 * A background setup for bgHelper: a gradient from #FF4403 to #FD1450 with corners of wProportion
 * times 16.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

// 渐变橙色背景
object GradientOrangeBackground : (BackgroundHelper) -> Unit {
    override fun invoke(helper: BackgroundHelper) {
        helper.apply {
            // No orientation is set here, unlike LeftRightGradientBackground, so the helper keeps
            // whatever direction it already has.
            isGradient = true
            startColor = "#FF4403".getColor()
            endColor = "#FD1450".getColor()
            radius = wProportion * 16
        }
    }
}
