/*
 * Builds a dimmed black panel for a "更多工具" tool list. The header row has a left-aligned title and
 * a right-aligned "关闭" label, with a faint one-pixel divider under it and a four-column grid
 * RecyclerView below. createView assigns tvClose and rcv, so a caller can attach a close action
 * and an adapter only after the view is built. Every offset is a design value multiplied by
 * wProportion, so the panel scales with the screen width.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class MoreToolUI : AnkoComponent<Context> {
    lateinit var tv1: TextView
    lateinit var tvClose: TextView
    lateinit var tv2: TextView
    lateinit var rcv: RecyclerView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            lparams(matchParent, wrapContent)
            // The panel background is black with changeAlpha(0.7f) applied to it.
            backgroundColor =
                "#000000".color.changeAlpha(0.7f)
            relativeLayout {
                Text(32, "#ffffff", "更多工具") {
                    leftPadding = (wProportion * 30).toInt()
                    topPadding = (wProportion * 22).toInt()
                }
                tvClose = Text(32, "#ffffff", "关闭") {
                    horizontalPadding = (wProportion * 30).toInt()
                    verticalPadding = (wProportion * 22).toInt()
                }.lparams {
                    // ALIGN_PARENT_RIGHT pins the close label to the right edge. The title has no
                    // rule, so it stays at the top-left.
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
                // The divider is 1 px high. It shares the 88-unit top offset with the grid, so it
                // lies along the grid's top edge.
                line("#FFFFFF".color.changeAlpha(0.2f)).apply {
                    layoutParams = RelativeLayout.LayoutParams(matchParent, 1).apply {
                        topMargin = (wProportion * 88).toInt()
                    }
                }
                rcv = ankoView({ RecyclerView(it) }, 0) {
                    // OVER_SCROLL_NEVER removes the overscroll effect when the list is dragged
                    // past its ends.
                    overScrollMode = View.OVER_SCROLL_NEVER
                    verticalPadding = (wProportion * 25).toInt()
                    // With 4 spans, 10 items lay out in rows of 4, 4 and 2.
                    layoutManager = GridLayoutManager(ctx, 4)
                }.lparams(-1, -2) {
                    topMargin = (wProportion * 88).toInt()
                }
            }.lparams(matchParent, wrapContent)
        }
    }
}
