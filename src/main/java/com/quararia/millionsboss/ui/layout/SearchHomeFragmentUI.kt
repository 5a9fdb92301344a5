/*
 * Builds a white vertical layout that fills its parent and holds only a full-size RecyclerView
 * with overscroll glow turned off, stored in rcv.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.white
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class SearchHomeFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            backgroundColor = white
            lparams(matchParent, matchParent)
            rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                overScrollMode = View.OVER_SCROLL_NEVER
            }.lparams(matchParent, matchParent)
        }
    }

    /**
     * Set only when createView runs, so the owner must call createView before giving it an adapter
     * or layout manager.
     */
    lateinit var rcv: RecyclerView
}
