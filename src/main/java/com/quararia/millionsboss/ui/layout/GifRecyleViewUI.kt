/*
 * Builds a full-screen vertical layout holding a single RecyclerView that fills it. The list is
 * stored in rcv, which is set only once createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import com.quararia.millionsboss.utils.recyclerView

class GifRecyleViewUI:AnkoComponent<Context>{
    lateinit var rcv:RecyclerView
    override fun createView(ui: AnkoContext<Context>)=with(ui){
        verticalLayout {
            layoutParams=LinearLayout.LayoutParams(matchParent, matchParent)
            rcv=recyclerView {
                // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll effect at the ends
                // of the list.
                overScrollMode=2
            }.lparams(width = matchParent, height = matchParent)
        }
    }
}
