/*
 * Builds a bottom-dialog panel in code with the Anko DSL. A header row holds a title on the left
 * and a close view on the right, followed by a thin divider and a vertical RecyclerView list.
 * createView assigns the ivClose, tvAll and rcv fields, so callers must run it before they use
 * those fields to attach listeners or adapters. All sizes except the divider scale with
 * wProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class AllQzFragmentUI : AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            bgBottomDialog()

            relativeLayout {
                tvAll = Text(28, "#ffffff", "全部抢占").lparams {
                    centerVertically()
                    leftMargin = (wProportion * 56).toInt()
                }
                ivClose = view {
                    backgroundResource = R.mipmap.gif_close
                }
                // The close view gets a square of 50 scaled units. It sits against the right edge,
                // inset by 30 units, and is centered vertically in the 88-unit header.
                ivClose.layoutParams = RelativeLayout.LayoutParams((wProportion * 50).toInt(), (wProportion * 50).toInt()).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (wProportion * 30).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.lparams(width = matchParent, height = (wProportion * 88).toInt())
            // The divider height is a fixed 2 pixels and is not scaled by wProportion.
            transparentline().lparams(width = matchParent, height = 2)

            // The height is truncated before doubling. For example, wProportion 1.5 gives 382.5,
            // truncated to 382, then doubled to 764 pixels. That leaves room for two 255-unit
            // rows, and the list scrolls past that.
            rcv = ankoView({ RecyclerView(it) }, theme = 0) {
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(ui.ctx)
            }.lparams(width = matchParent, height = (wProportion * 255).toInt() * 2) { bottomMargin = (wProportion * 20).toInt() }
        }
    }

    /**
     * These fields are set only inside createView, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivClose: View
    lateinit var tvAll: TextView
    lateinit var rcv: RecyclerView
}
