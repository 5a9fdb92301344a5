/*
 * Builds an empty vertical layout for SearchAnchorFragmentUI, with no children and no exposed view
 * fields.
 */
package com.quararia.millionsboss.ui.layout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class SearchAnchorFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {

        }
    }
}
