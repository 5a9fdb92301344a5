/*
 * Builds a list screen with a red toolbar that carries a fixed title. Below it, a pull-to-refresh
 * container fills the remaining space and wraps a vertical recycler view. The toolbar, the refresh
 * layout and the list are kept in lateinit fields, which exist only after createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class JrfsActivityUI : AnkoComponent<Any> {
    lateinit var bar: AnkoToolBar
    lateinit var srl: SmartRefreshLayout
    lateinit var rcv: RecyclerView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            bar = ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "今日发售"
                setRed()
            }
            srl = ankoView({ SmartRefreshLayout(it) }, 0) {
                // Over-scroll is turned off both at construction and again in the init block. The
                // horizontal padding of wProportion times 24 insets the rows from both edges.
                rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    horizontalPadding = (wProportion * 24).toInt()
                    layoutManager = LinearLayoutManager(ctx)
                }
            }.lparams(matchParent, matchParent)
        }
    }
}
