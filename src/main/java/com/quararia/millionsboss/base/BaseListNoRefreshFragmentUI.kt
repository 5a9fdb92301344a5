/*
 * Builds the fragment's layout: a vertical layout that fills its parent and holds one vertically
 * scrolling RecyclerView with overscroll effects turned off. The list is kept in rcv, which is set
 * only after createView has run.
 */
package com.quararia.millionsboss.base

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.recyclerView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class BaseListNoRefreshFragmentUI :AnkoComponent<BaseListNoRefreshFragment> {
    override fun createView(ui: AnkoContext<BaseListNoRefreshFragment>) = with(ui) {
        verticalLayout {
            rcv = recyclerView {
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(context)
            }.lparams(matchParent, matchParent)
        }
    }
    lateinit var rcv: RecyclerView
}
