/*
 * Builds a centered vertical pair of 490 by 88 buttons, sized by wProportion, that fills the
 * parent's width and wraps its height; the second button sits 80 units below the first. Both
 * buttons are exposed through lateinit fields that are assigned only in createView, so they can be
 * read only after it runs.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class LeaveUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>): LinearLayout  = with(ui){
        verticalLayout {
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(matchParent,  LinearLayout.LayoutParams.WRAP_CONTENT)
            iv1 = ankoView({ ButtonView(it) }, 0) {
                setText("暂时离开", 34)
            }.lparams((490 * wProportion).toInt(), (88 * wProportion).toInt())
            iv2 = ankoView({ ButtonView(it) }, 0) {
                setText("结束直播", 34, 6)
            }.lparams((490 * wProportion).toInt(), (88 * wProportion).toInt()) {
                topMargin = (80 * wProportion).toInt()
            }
        }
    }

    lateinit var iv1: ButtonView
    lateinit var iv2: ButtonView
}
