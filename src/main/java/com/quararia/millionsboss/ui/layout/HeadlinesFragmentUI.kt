/*
 * createView returns an empty vertical LinearLayout, with no children, fields or styling.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class HeadlinesFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = ui.verticalLayout {
    }
}
