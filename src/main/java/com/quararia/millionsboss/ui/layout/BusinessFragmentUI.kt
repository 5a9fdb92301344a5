/*
 * Builds BusinessFragment's view: a spacer as tall as the status bar, a row 88*wProportion pixels
 * high with a MagicIndicator and a right-aligned publish text, then a ViewPager. The indicator,
 * text and pager are kept in lateinit fields. These are set only during createView, so the
 * fragment must run it before wiring tabs, clicks or adapters.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.ui.fragment.business.BusinessFragment
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.statusBarHeight

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class BusinessFragmentUI : AnkoComponent<BusinessFragment>
{
    lateinit var mic : MagicIndicator
    lateinit var vp : ViewPager
    lateinit var tvPush : TextView
    override fun createView(ui: AnkoContext<BusinessFragment>): View = with(ui) {
        verticalLayout {
            // This empty layout acts as a spacer, so the row below starts under the status bar.
            verticalLayout { }.lparams(matchParent, ui.ctx.statusBarHeight())
            relativeLayout {
                 // Theme 0 passes the context through unwrapped. The indicator is centred
                 // vertically in the row.
                 mic = ankoView({ MagicIndicator(it) }, 0) { }
                     .lparams(wrapContent, (88*wProportion).toInt())
                     .lparams { centerVertically() }

                // The text is pinned to the row's right edge with a scaled right margin, and the
                // created view is kept in tvPush.
                tvPush = Text(28, "#409EFF", "发布商机").lparams{alignParentRight(); rightMargin = (30*wProportion).toInt() ;centerVertically()}
            }.lparams(matchParent, (88*wProportion).toInt())
            // The fixed id lets the pager's state be saved and restored.
            vp = viewPager {
                overScrollMode = View.OVER_SCROLL_NEVER
                id = 13107
            }
        }
    }
}
