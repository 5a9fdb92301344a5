/*
 * Builds a row that holds tv, a centered blue text view, under a thin grey line across its top. tv
 * is assigned only inside createView, so callers must read it after the view is built.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView

class TextUI : AnkoComponent<Context> {

    lateinit var tv: TextView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            lparams(matchParent, (wProportion * 88).toInt())
            textView {
                backgroundColor = "#e5e5e5".getColor()
            }.lparams(matchParent, 2)
            tv = Text(28, "#007AFF") {
                gravity = Gravity.CENTER
            }.lparams(matchParent, (wProportion * 88).toInt())
        }
    }
}
