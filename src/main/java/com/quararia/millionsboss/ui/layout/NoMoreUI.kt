/*
 * Builds a footer row with a fixed end-of-list message centered in a full-width RelativeLayout
 * whose height is wProportion times 100. tv keeps the message view so callers can restyle it once
 * createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView

class NoMoreUI : AnkoComponent<Context> {
    lateinit var tv: TextView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams(matchParent, (wProportion * 100).toInt())
            // centerInParent works here because lparams inside relativeLayout creates
            // RelativeLayout.LayoutParams.
            tv = textView("已经到底啦~").lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                centerInParent()
            }
        }
    }
}
