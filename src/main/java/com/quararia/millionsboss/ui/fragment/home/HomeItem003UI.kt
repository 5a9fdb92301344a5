/*
 * Builds a home list item with the same rounded, elevated 690 by 626 unit card as the Banner
 * version, but fills it with a BGABanner instead. mBanner is only assigned during createView, so
 * the caller must inflate the view before giving the banner its data.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.content.Context
import android.view.Gravity

import cn.bingoogolapple.bgabanner.BGABanner

import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class HomeItem003UI() : AnkoComponent<Context> {
    lateinit var mBanner: BGABanner

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            lparams(width = matchParent, height = wrapContent)

            cardView {
                isFocusable = false
                isFocusableInTouchMode = false
                setCardBackgroundColor(white)
                elevation = 8.0f
                radius = 20 * wProportion

                // The null second argument means no XML attribute set is passed, so the BGABanner
                // starts with its default settings; unlike the Banner item, no page delay is set
                // here.
                mBanner = ankoView({ BGABanner(it, null) }, theme = 0) {
                }.lparams(width = matchParent, height = matchParent)

            }.lparams(width = (690 * wProportion).toInt(), height = (626 * wProportion).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                verticalMargin = (20 * wProportion).toInt()
            }

        }

    }
}
