/*
 * Anko component whose view is a single vertical LinearLayout with no children or layout
 * parameters.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class SearchShopFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {

        }
    }
}
