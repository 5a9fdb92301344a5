/*
 * Styles ContentLayoutLambda's first row as black at 0.2 alpha with radius 22 scaled units, half
 * the 44-unit row height, so its ends are fully rounded.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import kotlin.jvm.internal.Lambda

object RoundBackgroundA : Lambda<Unit>(1), Function1<BackgroundHelper, Unit> {
    override fun invoke(receiver: BackgroundHelper) {
        receiver.solidColor = getColor("#000000").changeAlpha(.2f)
        receiver.radius = wProportion * 22
    }
}
