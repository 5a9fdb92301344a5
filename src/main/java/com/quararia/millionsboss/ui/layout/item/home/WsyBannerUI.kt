/*
 * Builds a home-screen header: a rounded, flat card holding a Banner carousel, followed by a bold
 * fixed title row. The carousel is kept in mBanner so other code can reach it once createView has
 * run. Every size and margin is scaled by wProportion.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.youth.banner.Banner

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class WsyBannerUI : AnkoComponent<Context> {

    /**
     * Set only inside createView, so reading it before the view is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBanner: Banner

    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return ui.verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT)
            cardView {
                elevation = 0f
                radius = wProportion * 8
                mBanner = ankoView({ Banner(it) }, theme = 0) {
                    // The delay is in milliseconds, so pages advance every five seconds.
                    setDelayTime(5000)
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, (wProportion * 280).toInt()) {
                horizontalMargin = (wProportion * 6).toInt()
                topMargin = (wProportion * 13).toInt()
            }

            Text(32, "#303133", "平行会场", isBold = true) {
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(matchParent, (wProportion * 90).toInt()) {
                leftMargin = (wProportion * 6).toInt()
            }
        }
    }

}
