/*
 * Builds the order screen as a white vertical layout with a 48dp toolbar, a MagicIndicator tab
 * strip and a ViewPager that fills the remaining height. The indicator and pager are stored in
 * lateinit fields, so createView must run before either is read, or access throws
 * UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import net.lucode.hackware.magicindicator.MagicIndicator
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MyOrderActivityUI : AnkoComponent<Any> {
    lateinit var vp: ViewPager
    lateinit var mic: MagicIndicator

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            ankoView({ ctx -> AnkoToolBar(ctx) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "我的订单"
            }
            mic = ankoView({ ctx -> MagicIndicator(ctx) }, theme = 0) {
            }.lparams(wrapContent, (wProportion * 70).toInt())

            vp = viewPager {
                // Turns off the glow or stretch effect shown when swiping past the first or last
                // page.
                overScrollMode = View.OVER_SCROLL_NEVER
                // Gives the pager an explicit view id, which a FragmentPagerAdapter needs if the
                // pages are fragments.
                id = 2233684
            }.lparams(matchParent, matchParent)
        }
    }
}
