/*
 * Builds a reusable list screen: a vertical LinearLayout with a 48dp toolbar above a
 * SmartRefreshLayout that fills the rest of the space and wraps a RecyclerView with a vertical
 * LinearLayoutManager. The toolbar, list, refresh layout and root are kept in lateinit fields for
 * the caller to configure after createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
 * 类 描 述:抽使用RV的简单单一布局
 */
class SimpleListActivityUI : AnkoComponent<Context> {
    lateinit var bar: AnkoToolBar
    lateinit var rcv: RecyclerView
    lateinit var srl: SmartRefreshLayout
    lateinit var windowLayout: LinearLayout

    override fun createView(ui: AnkoContext<Context>) = with(ui){
        verticalLayout {
            val toolBar = AnkoToolBar(context)
            toolBar.layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            addView(toolBar)
            bar = toolBar
            // Passing 0 as the theme leaves the context unchanged; rcv is created inside srl's
            // block, so the RecyclerView becomes the refresh layout's child.
            srl = ankoView({ SmartRefreshLayout(it) }, 0) {
                rcv = ankoView({ RecyclerView(it) }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutManager = LinearLayoutManager(ui.ctx)
                }
            }.lparams(matchParent, matchParent)
            // this is the verticalLayout itself, the same root that createView returns.
            windowLayout = this
        }

    }
}
