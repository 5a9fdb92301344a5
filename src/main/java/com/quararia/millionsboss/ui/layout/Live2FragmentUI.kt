/*
 * Builds, with Anko, a vertical layout holding a MagicIndicator strip above a ViewPager. Only
 * createView sets the lateinit fields mic and vp, so reading them before it runs throws.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.ui.fragment.Live2Fragment
import com.quararia.millionsboss.utils.wProportion

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class Live2FragmentUI : AnkoComponent<Live2Fragment> {
    lateinit var mic: MagicIndicator

    lateinit var vp: ViewPager

    override fun createView(ui: AnkoContext<Live2Fragment>) = ui.apply {
        verticalLayout {
            // Height is 60 scaled by wProportion and truncated to whole pixels; a proportion of
            // 1.5 would give 90.
            mic = ankoView({ MagicIndicator(it) }, 0) {}.lparams(wrapContent, (60 * wProportion).toInt())
            vp = viewPager {
                overScrollMode = View.OVER_SCROLL_NEVER
                // Fragment pager adapters need the pager to have a view id.
                id = 273
            }.lparams(matchParent, matchParent)
        }
    }.view
}
