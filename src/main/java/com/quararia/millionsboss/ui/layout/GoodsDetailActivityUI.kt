/*
 * Builds the goods detail screen as a RelativeLayout. A full-size RecyclerView sits underneath, a
 * top header holds a spacer the height of the status bar plus a 48dp toolbar, and a "立即购买"
 * ButtonView is centred at the bottom. The fields are public lateinit, so callers can reach these
 * views, but only after createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.stateBarHeight
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.recyclerview.v7.recyclerView

class GoodsDetailActivityUI : AnkoComponent<Any> {
    lateinit var bar: AnkoToolBar
    lateinit var textbar: TextView
    lateinit var rcv: RecyclerView
    lateinit var tvOK: ButtonView
    override fun createView(ui: AnkoContext<Any>): View = ui.relativeLayout {
        // The RecyclerView is added first at match-parent size, so the header and the button added
        // after it are drawn over its content.
        rcv = recyclerView {
        }.lparams(-1, -1)
        // The header is full width and wraps its height (-1, -2). With no rules set,
        // RelativeLayout keeps it at the top.
        this@relativeLayout.verticalLayout {
            // This empty TextView is stateBarHeight tall and reserves the status bar's space above
            // the toolbar.
            textbar = textView {
            }.lparams(-1, stateBarHeight)
            bar = AnkoToolBar(context).apply {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "商品详情"
                this@verticalLayout.addView(this)
            }
        }.layoutParams = RelativeLayout.LayoutParams(-1, -2)


        tvOK = ButtonView(context).apply {
            setText("立即购买", 28)
            this@relativeLayout.addView(this)
            // The button is 690 by 88 times wProportion. verticalMargin sets both the top and
            // bottom margins, so with ALIGN_PARENT_BOTTOM the button sits 40 times wProportion
            // above the bottom edge.
            layoutParams = RelativeLayout.LayoutParams((wProportion * 690).toInt(), (wProportion * 88).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                verticalMargin = (wProportion * 40).toInt()
            }
        }
    }

}
