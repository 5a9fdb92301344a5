/*
 * Returns an empty vertical LinearLayout as this fragment's whole view; nothing is added to it.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class FindItemFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {

        }
    }
}
