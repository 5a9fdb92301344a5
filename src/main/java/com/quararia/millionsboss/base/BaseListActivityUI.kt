/*
 * Builds the screen layout for BaseListActivity in code: a fixed-height toolbar stacked above a
 * pull-to-refresh container that holds a vertical list. createView fills the three lateinit
 * fields, so the activity may touch bar, srl and rcv only after this view has been created.
 */
package com.quararia.millionsboss.base

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.widget.AnkoToolBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

/**
 * Reading any of these fields before createView has run throws, because they are lateinit.
 */
class BaseListActivityUI : AnkoComponent<BaseListActivity> {
    lateinit var srl: SmartRefreshLayout
    lateinit var rcv: RecyclerView
    lateinit var bar: AnkoToolBar
    override fun createView(ui: AnkoContext<BaseListActivity>): View = ui.verticalLayout {
        // The toolbar gets a fixed height of 48 dp, converted to pixels for the screen's density.
        bar = ankoView({ AnkoToolBar(it) }, 0) {
            layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
        }
        // The refresh container takes the rest of the column below the toolbar, and the list is
        // nested inside it.
        srl = ankoView({ SmartRefreshLayout(it) }, 0) {
            // the list never shows an overscroll glow
            rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                overScrollMode = View.OVER_SCROLL_NEVER
                // A LinearLayoutManager with its defaults scrolls the rows vertically.
                layoutManager = LinearLayoutManager(ui.ctx)
            }
        }.lparams(matchParent, matchParent)
    }
}
