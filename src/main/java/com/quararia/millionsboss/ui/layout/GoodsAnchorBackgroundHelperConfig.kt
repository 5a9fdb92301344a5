/*
 * Sets up a BackgroundHelper as a left-to-right gradient from #FF4403 to #FD1450, with a corner
 * radius of 39 times wProportion; GoodsAnchorTextViewConfig applies it through bgHelper.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

object GoodsAnchorBackgroundHelperConfig : (BackgroundHelper) -> Unit {
    override fun invoke(bg: BackgroundHelper) {
        bg.isGradient = true
        bg.startColor = "#FF4403".getColor()
        bg.endColor = "#FD1450".getColor()
        bg.radius = wProportion * 39
        bg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
    }

}
