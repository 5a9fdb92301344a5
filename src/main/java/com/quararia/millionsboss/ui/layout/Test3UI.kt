/*
 * Builds a relative layout of two empty views and places the second one above the first by
 * referring to the first view's id.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.above
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class Test3UI : AnkoComponent<Context> {

    private lateinit var vi2: View

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {

            relativeLayout {

                // The id is set explicitly because the above() rule refers to vi2.id. This view
                // must be built first, since the second view's lparams block reads the lateinit
                // vi2.
                vi2 = view {
                    id = 1
                }.lparams(wrapContent, wrapContent) {

                    leftMargin = 1
                }

                view {

                }.lparams(wrapContent, wrapContent) {
                    above(vi2.id)
                }
            }
        }
    }
}
