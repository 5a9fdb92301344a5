/*
 * Builds a centered popup: a white rounded 600 by 714 panel with a close icon beneath it. ivClose
 * is assigned during createView, so it can only be read after the view has been built.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class HomePopUI : AnkoComponent<Context> {
    lateinit var ivClose: View

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            // Centers both the panel and the close icon horizontally within the full-width column.
            gravity = Gravity.CENTER

            relativeLayout {
                setShape("#ffffff", 20 * wProportion)

            }.lparams(
                (600 * wProportion).toInt(),
                (714 * wProportion).toInt()
            )

            ivClose = view {
                backgroundResource = R.mipmap.btn_close

            }.lparams(
                (40 * wProportion).toInt(),
                (40 * wProportion).toInt()
            ) {
                // This sets the top and bottom margins alike, so the icon sits 40 units below the
                // panel with another 40 units under it.
                verticalMargin = (40 * wProportion).toInt()
            }

        }
    }
}
