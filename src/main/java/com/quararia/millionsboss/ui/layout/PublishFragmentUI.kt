/*
 * Inflates only an empty vertical LinearLayout through Anko, adding no child views or fields.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class PublishFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {

        }
    }
}
