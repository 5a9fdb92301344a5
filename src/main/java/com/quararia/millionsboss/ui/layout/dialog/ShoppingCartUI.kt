/*
 * Builds the dialog's layout with Anko: a 70%-opaque black container holding a header row with a
 * left title and a right-aligned close text, a 1-pixel divider and a fixed-height vertical list.
 * Every size is a design value multiplied by wProportion and truncated to pixels. rcv and tvClose
 * are assigned only inside createView, so reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.recyclerView
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * Description: ShoppingCartUI
 */
class ShoppingCartUI : AnkoComponent<Context> {
    /**
     * Read by ShoppingCartDialog.afterInitView, which must run after createView.
     */
    lateinit var rcv: RecyclerView
    lateinit var tvClose: TextView
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            lparams(matchParent, wrapContent)
            // Black with alpha 0.7, drawn behind the whole sheet.
            backgroundColor = "#000000".color.changeAlpha(0.7f)
            relativeLayout {
                Text(32, "#ffffff", "商品列表") {
                    // For example, with a wProportion of 1.5 this gives 45 pixels, because toInt
                    // drops any fraction.
                    leftPadding = (wProportion * 30).toInt()
                    topPadding = (wProportion * 22).toInt()
                }
                // Kept as a field so the dialog can attach its dismiss click.
                tvClose = Text(32, "#ffffff", "关闭") {
                    horizontalPadding = (wProportion * 30).toInt()
                    verticalPadding = (wProportion * 22).toInt()
                }.lparams {
                    alignParentRight()
                }
                // A 1-pixel line placed at the same 88-unit offset where the list begins.
                transparentline().lparams(matchParent, 1) {
                    topMargin = (wProportion * 88).toInt()
                }
                rcv = recyclerView {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Lays items out vertically, and overscroll effects are turned off above.
                    layoutManager = LinearLayoutManager(ui.ctx)
                }.lparams(matchParent, (wProportion * 600).toInt()) {
                    topMargin = (wProportion * 88).toInt()
                }
            }
        }
    }
}
