/*
 * Builds a tab screen with a MagicIndicator strip above a ViewPager in a vertical column. Both
 * views are kept in lateinit fields, assigned only during createView, so the host can configure
 * and link them afterwards.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.utils.wProportion
import net.lucode.hackware.magicindicator.MagicIndicator
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class SJFragmentUI : AnkoComponent<Any> {
    lateinit var vp:ViewPager
    lateinit var mic:MagicIndicator
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // The strip row is 70 wProportion units tall, with the indicator centred vertically
            // inside it.
            relativeLayout {
                mic = ankoView({ MagicIndicator(it) }, theme = 0) {
                }.lparams(width = matchParent, height = wrapContent) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.lparams(width = matchParent, height = (wProportion * 70).toInt())
            vp = viewPager {
                overScrollMode = View.OVER_SCROLL_NEVER
                // ViewPager needs a view id for fragment page adapters and restoring state; this
                // one is fixed.
                id = 17476
            }
        }
    }
}
