/*
 * Styles a TextView with a #A292E6 shape from setShape and 16 by 2 padding, where every size is
 * multiplied by wProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding

class ShapeTextStyle : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        tv.apply {
            setShape("#A292E6", 6f * wProportion)
            horizontalPadding = (16 * wProportion).toInt()
            verticalPadding = (2 * wProportion).toInt()
        }
    }
}
