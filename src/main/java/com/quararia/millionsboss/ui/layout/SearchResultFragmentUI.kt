/*
 * Builds a search result view: a white bar 750 by 56 units with a MagicIndicator centered in it, a
 * one-pixel #e2e2e2 divider, then a ViewPager below. createView stores the indicator in mic and
 * the pager in vp, so both can be read only after it runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import net.lucode.hackware.magicindicator.MagicIndicator
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.support.v4.viewPager

class SearchResultFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            relativeLayout {
                backgroundColor = white
                mic = ankoView({ MagicIndicator(it) }, 0) {

                }.lparams(wrapContent, (wProportion * 56).toInt()) {
                    // CENTER_IN_PARENT keeps the wrap-content indicator centered in the bar
                    // whatever width its tabs take.
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams((wProportion * 750).toInt(), (wProportion * 56).toInt())
            line("#e2e2e2").lparams(matchParent, 1)
            // The pager gets id 1 because adapters that host fragments in it need a view id.
            vp = viewPager { overScrollMode = View.OVER_SCROLL_NEVER; id = 1 }
        }
    }

    lateinit var mic: MagicIndicator
    lateinit var vp: ViewPager
}
