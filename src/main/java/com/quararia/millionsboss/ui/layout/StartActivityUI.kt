/*
 * Builds a full-screen relative layout with a solid background color and two image views, one
 * centered horizontally near the top and one centered horizontally above the bottom edge. Each
 * size and margin is a fixed number multiplied by wProportion and truncated to Int, so the whole
 * layout scales with that factor.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.RelativeLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

class StartActivityUI : AnkoComponent<Any> {


    override fun createView(ui: AnkoContext<Any>): View = with(ui) {

        relativeLayout {

            lparams(matchParent, matchParent)
            backgroundColor = getColor("#D20102")
            view {

                backgroundResource = R.mipmap.slogn
            }.lparams(width = (614 * wProportion).toInt(), height = (262 * wProportion).toInt()) {

                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // With wProportion at 1.0, this view sits 278 px below the top and measures 614 by
                // 262 px.
                topMargin = (278 * wProportion).toInt()
            }

            view {

                backgroundResource = R.mipmap.start_log
            }.lparams(width = (302 * wProportion).toInt(), height = (64 * wProportion).toInt()) {

                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                bottomMargin = (116 * wProportion).toInt()
            }
        }
    }
}
