/*
 * Builds the shop list screen as a vertical layout with a 48dp toolbar above a RecyclerView that
 * fills the remaining space. The list is exposed through the lateinit rcv field, which is usable
 * only after createView has run, for example to attach an adapter.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class MyShopActivityUI : AnkoComponent<Any> {
    lateinit var rcv: RecyclerView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            ankoView({ ctx -> AnkoToolBar(ctx) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "万商店铺"
            }

            // Overscroll is set in the factory lambda before the init block runs, and without the
            // LinearLayoutManager the RecyclerView would lay out no items.
            rcv = ankoView({ ctx -> RecyclerView(ctx).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, theme = 0) {
                layoutManager = LinearLayoutManager(ui.ctx)
            }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
