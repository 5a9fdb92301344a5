/*
 * Builds, with Anko, a vertical layout in which a SmartRefreshLayout fills the space and wraps a
 * RecyclerView, giving a pull-to-refresh list. Only createView sets the lateinit fields rcv and
 * srl, so reading them before it runs throws.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.ui.fragment.Live2ItemFragment
import com.quararia.millionsboss.utils.wProportion
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class Live2ItemFragmentUI : AnkoComponent<Live2ItemFragment> {
    lateinit var rcv: RecyclerView
    lateinit var srl: SmartRefreshLayout

    override fun createView(ui: AnkoContext<Live2ItemFragment>) = ui.apply {
        verticalLayout {
            srl = ankoView({ SmartRefreshLayout(it) }, 0) {
                rcv = ankoView({ RecyclerView(it) }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Left and right padding are 25 scaled by wProportion and truncated to whole
                    // pixels; a proportion of 1.5 gives 37.5, stored as 37.
                    horizontalPadding = (25 * wProportion).toInt()
                }
            }.lparams(matchParent, matchParent)
        }
    }.view
}
