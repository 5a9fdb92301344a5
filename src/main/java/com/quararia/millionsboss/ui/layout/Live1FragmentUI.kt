/*
 * Builds a vertical layout filled by a SmartRefreshLayout that wraps a RecyclerView. Both are
 * stored in fields so the caller can attach an adapter and refresh listeners after createView.
 * LinearLayoutManager's default orientation stacks the items vertically.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.*
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.*

class Live1FragmentUI: AnkoComponent<Any> {

 lateinit var srl: SmartRefreshLayout
     lateinit var rcv: RecyclerView

    override fun createView(ui: AnkoContext<Any>): View {
        return with(ui) {
            verticalLayout {

                srl = smartRefreshLayout {
                    rcv = recyclerView {
                        layoutManager = LinearLayoutManager(ui.ctx)
                    }
                }.lparams(matchParent, matchParent)

            }
        }
    }
}
