/*
 * Builds a vertical layout holding one plain view, v, which is exposed so that whoever inflates
 * this row can size and style it; v exists only after createView has run.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.View

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class DividingUI: AnkoComponent<Context> {
    lateinit var v: View
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            v = view().lparams(matchParent, wrapContent)
        }
    }
}
