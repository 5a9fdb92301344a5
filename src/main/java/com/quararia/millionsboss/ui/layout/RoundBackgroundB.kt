/*
 * Styles ContentLayoutLambda's second row with the same values as RoundBackgroundA: black at 0.2
 * alpha, radius 22, half the 44-unit height.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import kotlin.jvm.internal.Lambda

object RoundBackgroundB : Lambda<Unit>(1), Function1<BackgroundHelper, Unit> {
    override fun invoke(receiver: BackgroundHelper) {
        receiver.solidColor = getColor("#000000").changeAlpha(.2f)
        receiver.radius = wProportion * 22
    }
}
