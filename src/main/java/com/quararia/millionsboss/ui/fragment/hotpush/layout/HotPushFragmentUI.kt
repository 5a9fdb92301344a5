/*
 * Builds an empty vertical layout as the entire view; it adds no children and stores no view
 * references.
 */
package com.quararia.millionsboss.ui.fragment.hotpush.layout

import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class HotPushFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {

        }

    }

}
