/*
 * Builds a white title bar holding a single text view. The text view fills the width, is
 * vertically centred with a left inset, and is exposed through tv so callers can set the title
 * after createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class TitleUI : AnkoComponent<Context> {

    /**
     * This is assigned only inside createView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv: TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            backgroundColor = white
            // Sizes the bar itself to full width and to the same scaled 88 height as its text
            // view.
            lparams(matchParent, (wProportion * 88).toInt())
            tv = Text(28, "#303133") {
                gravity = Gravity.CENTER_VERTICAL
                leftPadding = (wProportion * 30).toInt()
            }.lparams(matchParent, (wProportion * 88).toInt())
        }
    }

}
