/*
 * Builds a vertical layout that fills its parent and centres a single grey line of text for when
 * there are no viewer requests to list. It exposes no fields, so callers cannot change it after
 * creation.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import com.quararia.millionsboss.utils.*

import org.jetbrains.anko.*

class LianMaiEmptyUI: AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui) {
            verticalLayout {
                gravity = Gravity.CENTER
                lparams(matchParent, matchParent)
                Text(28, "#9D9D9D", "暂无观众连麦申请").lparams(wrapContent, wrapContent)

            }
        }
    }
}
