/*
 * Builds a vertical screen with a 48dp toolbar over an empty vertical container. It keeps
 * references to both so the caller can set the title and add content after `createView` returns.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class WebActivityUI : AnkoComponent<Any> {

    lateinit var bar: AnkoToolBar
    lateinit var layout: LinearLayout

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {


        verticalLayout {


            bar = AnkoToolBar(context).apply {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            }
            addView(bar)

            // The container fills all remaining height under the toolbar, so anything the caller
            // adds here sits below the bar.
            layout = verticalLayout{
                this.lparams(matchParent, matchParent)
            }

        }

    }


}
