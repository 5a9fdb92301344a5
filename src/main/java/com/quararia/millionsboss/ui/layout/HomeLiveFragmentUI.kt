/*
 * Builds the live tab in code: a white area with a fixed-height indicator bar on top and a view
 * pager placed under it by a top margin. The indicator, pager and outer container are kept in
 * fields so the owning screen can wire them up after createView.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.wrapContent

class HomeLiveFragmentUI : AnkoComponent<Any> {
    lateinit var mic : MagicIndicator
    lateinit var vp : ViewPager
    lateinit var rl : RelativeLayout
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        frameLayout {
            rl = relativeLayout{
                backgroundColor = white
                // The bar is 70 scaled by wProportion tall, and the indicator is centred
                // vertically inside it.
                relativeLayout {
                    mic = ankoView({ MagicIndicator(it) }, theme = 0) {
                    }.lparams(width = matchParent, height = wrapContent) {
                        addRule( RelativeLayout.CENTER_VERTICAL)
                    }
                }.lparams(width = matchParent,height = (70 * wProportion).toInt())
                vp = viewPager {
                    // 2 is the value of View.OVER_SCROLL_NEVER.
                    overScrollMode = 2 //不出现阴影
                    id = 17476
                }.lparams(width = wrapContent, height = wrapContent) {
                    // Uses the same 70 × wProportion as the bar height, so the pager starts
                    // exactly where the bar ends instead of overlapping it.
                    topMargin = (70* wProportion).toInt()
                }
            }.lparams(width = matchParent,height = matchParent)
        }
    }
}
