/*
 * Sets a TextView's right padding to 30 times wProportion, truncated to whole pixels.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.rightPadding

class RightPaddingStyle : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        tv.apply {
            rightPadding = (30 * wProportion).toInt()
        }
    }
}
