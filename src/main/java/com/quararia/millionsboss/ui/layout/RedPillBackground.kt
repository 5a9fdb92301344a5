/*
 * A background setup for bgHelper: a translucent red fill (#E22B00, changeAlpha 0.28f) with a very
 * large corner radius.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha

object RedPillBackground : (BackgroundHelper) -> Unit {
    override fun invoke(helper: BackgroundHelper) {
        helper.apply {
            solidColor = "#E22B00".getColor().changeAlpha(0.28f)
            // wProportion times 101 is the largest radius in these setups; a factor of 1.0 gives
            // 101.
            radius = wProportion * 101
        }
    }
}
