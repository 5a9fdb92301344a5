/*
 * Builds the fragment's layout in code: an empty vertical container on top and a pull-to-refresh
 * container holding a vertical list below it. createView fills the three lateinit fields, and
 * BaseListFragment reads srl and rcv only after ankoLayout has built this view.
 */
package com.quararia.millionsboss.base

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class BaseListFragmentUI : AnkoComponent<BaseListFragment> {
    lateinit var verContent: LinearLayout
    lateinit var srl: SmartRefreshLayout
    lateinit var rcv: RecyclerView
    override fun createView(ui: AnkoContext<BaseListFragment>): View = ui.verticalLayout {
        // This container is wrap-content and has no children, so it takes no height until views
        // are added to it.
        verContent = verticalLayout {
        }.lparams(matchParent, wrapContent)
        // The refresh container is placed after the top container in the column and is given
        // match-parent size.
        srl = ankoView({ SmartRefreshLayout(it) }, 0) {
            // the list never shows an overscroll glow
            rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(ui.ctx)
            }
        }.lparams(matchParent, matchParent)
    }
}
