/*
 * Builds a verification header screen: a full-width background image across the top, a toolbar
 * drawn over it, and two equal-size image views stacked lower down. The views overlap because they
 * share one RelativeLayout and are placed only by top margins. iv1 and iv2 are public lateinit
 * fields set inside createView. The owning screen can attach handlers to them only after
 * createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.setDefaultBackground
import com.quararia.millionsboss.utils.stateBarHeight
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.backgroundColor

class VerifiedActivityUI : AnkoComponent<Any> {
    lateinit var iv1: View
    lateinit var iv2: View
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        relativeLayout {
            setDefaultBackground()
            view {
                backgroundResource = R.mipmap.rz1
            }.lparams(width = matchParent, height = (wProportion * 440).toInt())
            ankoView({ ctx ->
                AnkoToolBar(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                }
            }, 0) {
                title = "实名认证"
                titleColor = white
                navigationIcon = R.mipmap.icon_fh
                // The toolbar background is white with its alpha changed to 0F, and the image view
                // added earlier lies beneath it.
                backgroundColor = white.changeAlpha(0F)
                //TODO 判断是否加载该方法
                topPadding = stateBarHeight
            }.lparams(width = matchParent, height = dip(48) + stateBarHeight)
            iv1 = view {
                backgroundResource = R.mipmap.rz2
            }.lparams(width = (wProportion * 718).toInt(), height = (wProportion * 196).toInt()) {
                centerHorizontally()
                // iv1 starts at 364 units. That is inside the 440-unit header image, so the two
                // overlap by 76 units.
                topMargin = (wProportion * 364).toInt()
            }
            iv2 = view {
                backgroundResource = R.mipmap.rz3
            }.lparams(width = (wProportion * 718).toInt(), height = (wProportion * 196).toInt()) {
                centerHorizontally()
                // iv1 ends at 364 + 196 = 560 units, so iv2 starting at 580 leaves a 20-unit gap
                // between the two images.
                topMargin = (wProportion * 580).toInt()
            }

        }
    }
}
