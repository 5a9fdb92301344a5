/*
 * Builds a home list item made of a rounded, elevated card that is horizontally centred and 690 by
 * 626 design units, scaled by wProportion, with a Banner filling the card. The banner is kept in
 * mBanner so the caller can give it data after createView; reading it before then throws.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.content.Context
import android.view.Gravity

import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.youth.banner.Banner

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class HomeItem001UI() : AnkoComponent<Context> {
    lateinit var mBanner: Banner

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            lparams(width = matchParent, height = wrapContent)

            cardView {
                isFocusable = false
                isFocusableInTouchMode = false
                setCardBackgroundColor(white)
                // Elevation is given in pixels, so unlike the radius it does not scale with
                // wProportion.
                elevation = 8.0f
                radius = 20 * wProportion

                mBanner = ankoView({ Banner(it) }, theme = 0) {
                    // The Banner waits 5000 milliseconds before moving to the next page.
                    setDelayTime(5000)
                }.lparams(width = matchParent, height = matchParent)

            }.lparams(width = (690 * wProportion).toInt(), height = (626 * wProportion).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                // verticalMargin applies 20 scaled units to both the top and the bottom, giving 40
                // units between stacked items.
                verticalMargin = (20 * wProportion).toInt()
            }

        }

    }
}
