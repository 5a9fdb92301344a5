/*
 * A background setup for bgHelper: a darker translucent black with a smaller radius, used by
 * CenteredPaddedText.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha

object CenterBlackBackground : (BackgroundHelper) -> Unit {
    override fun invoke(helper: BackgroundHelper) {
        helper.apply {
            // The radius is wProportion times 33, so a factor of 2 gives 66.
            radius = wProportion * 33
            // The alpha factor 0.41f is about twice the 0.2f used by BlackTranslucentBackground.
            solidColor = "#000000".getColor().changeAlpha(0.41f)
        }
    }
}
