/*
 * Creates a fixed-size recharge tile: a centred vertical stack of a bold white amount label over a
 * white price label, showing sample text until callers overwrite it. layout, jinbi and rmb are set
 * inside createView and are public, so callers can restyle or refill the tile after that call.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.verticalLayout

class RechargeRuleUI : AnkoComponent<Context> {
    lateinit var layout: LinearLayout
    lateinit var jinbi: TextView
    lateinit var rmb: TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        layout = verticalLayout {
            // The tile is 210 by 120 units; with 15-unit margins on each side it takes 240 units
            // of row width, for example 480 units for two tiles side by side.
            layoutParams = LinearLayout.LayoutParams((wProportion * 210).toInt(), (wProportion * 120).toInt()).also {
                it.bottomMargin = (wProportion * 30).toInt()
                it.horizontalMargin = (wProportion * 15).toInt()
            }
            gravity = Gravity.CENTER
            jinbi = Text(28,"#ffffff","70金币",isBold = true).apply {
                layoutParams = LinearLayout.LayoutParams(-2,-2)
            }
            rmb = Text(24,"#ffffff","¥1.00").apply {
                layoutParams = LinearLayout.LayoutParams(-2,-2)
            }
        }
        layout
    }

}
