/*
 * Builds a vertical screen layout in code: a 48dp toolbar, a spacer line, a tab indicator strip, a
 * thin divider, then a view pager. The indicator and pager are kept in fields so the caller can
 * connect them after createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.utils.line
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

class MyCollectActivityUI : AnkoComponent<Any> {

    /**
     * Assigned only inside createView, so reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vp: ViewPager
    lateinit var mic: MagicIndicator

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {

        verticalLayout {
            ankoView({ AnkoToolBar(it) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "我的收藏"
            }

            // Heights scale by wProportion: 20 units becomes 20 times that factor, truncated to
            // whole pixels by toInt.
            line("#fafafa").lparams(matchParent, (wProportion * 20).toInt())

            mic = ankoView({ MagicIndicator(it) }, theme = 0) {
                backgroundColor = white
            }.lparams(matchParent, (wProportion * 88).toInt())

            line().lparams(matchParent, (wProportion * 1).toInt())

            vp = viewPager {
                // A fixed id lets Android save and restore the pager's state.
                id = 5588324
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }
}
