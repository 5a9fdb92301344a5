/*
 * Builds a fixed 150 by 100 scaled column with a bold time text above a static "进行中" label. Only
 * the time view is exposed as tv1, so a caller can replace its "12:00" text.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class TimeUI : AnkoComponent<Context> {
    lateinit var tv1:TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams((150 * wProportion).toInt(), (100 * wProportion).toInt())
            // CENTER gravity centers both children horizontally and vertically within the fixed
            // box.
            gravity=Gravity.CENTER
            tv1= Text(32, "#000000", "12:00",isBold = true).lparams(WRAP_CONTENT, WRAP_CONTENT)
            Text(24,"#000000","进行中").lparams(WRAP_CONTENT, WRAP_CONTENT)
        }
    }
}
