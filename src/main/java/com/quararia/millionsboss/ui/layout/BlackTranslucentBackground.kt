/*
 * A background setup for bgHelper: a translucent black fill with rounded corners.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha

object BlackTranslucentBackground : (BackgroundHelper) -> Unit {
    override fun invoke(helper: BackgroundHelper) {
        helper.apply {
            // Black with changeAlpha(0.2f), a lower value than the 0.41f in CenterBlackBackground.
            solidColor = "#000000".getColor().changeAlpha(0.2f)
            // The corner radius scales with wProportion, e.g. 40 at 1.0 or 30 at 0.75.
            radius = wProportion * 40
        }
    }
}
