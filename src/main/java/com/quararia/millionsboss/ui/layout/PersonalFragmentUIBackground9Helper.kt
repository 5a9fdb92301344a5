/*
 * Sets a BackgroundHelper to a rounded, two-colour gradient running left to right;
 * PersonalFragmentUIBackground9 passes this block to bgHelper.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import com.quararia.millionsboss.utils.BackgroundHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

internal object PersonalFragmentUIBackground9Helper : (BackgroundHelper) -> Unit {
    override fun invoke(p1: BackgroundHelper) {
        // The radius is six times wProportion, so it scales with that factor.
        p1.radius = wProportion * 6
        p1.isGradient = true
        p1.startColor = getColor("#FFDA6A")
        p1.endColor = getColor("#DBA400")
        p1.orientation = GradientDrawable.Orientation.LEFT_RIGHT
    }
}
