/*
 * Builds a screen from three children of one RelativeLayout: a header image, a back button and a
 * pull-to-refresh list. Every size and margin is a design number multiplied by wProportion and
 * truncated by toInt; with a wProportion of 0.5, the 328 header height becomes 164. createView
 * fills the two lateinit fields, so callers must read the list and its refresh container only
 * after it has run.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PreferredStoreActivity
import com.quararia.millionsboss.utils.recyclerView
import com.quararia.millionsboss.utils.smartRefreshLayout
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

class PreferredStoreActivityUI: AnkoComponent<Any> {

    lateinit var  rcv: RecyclerView
    lateinit var  srl: SmartRefreshLayout

    override fun createView(ui: AnkoContext<Any>): View = ui.run {
        relativeLayout {
            view {
                backgroundResource = R.mipmap.wanshangyouxuandian
            }.lparams(matchParent, (328 * wProportion).toInt())
            view {
                backgroundResource = R.mipmap.icon_fh
                // The cast throws if the owner is not a PreferredStoreActivity, because the
                // component accepts an owner of any type.
                throttleClicks(){
                    (owner as PreferredStoreActivity).onBackPressed()
                }
            }.lparams((50 * wProportion).toInt(), (52 * wProportion).toInt()) {
                topMargin = (110 * wProportion).toInt()
                leftMargin = (30 * wProportion).toInt()
            }
            srl = smartRefreshLayout {
                rcv = recyclerView {
                    horizontalPadding = (40 * wProportion).toInt()
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    layoutManager =LinearLayoutManager(ctx)
                }
            }.lparams(matchParent, matchParent){
                // No RelativeLayout rules are set, so the list starts 204 units down and overlaps
                // the lower part of the 328-unit header. The back button ends at 162 units, which
                // keeps it above the list.
                topMargin = (204 * wProportion).toInt()
            }
        }
    }
}
