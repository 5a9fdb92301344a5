/*
 * Builds a tab page as a vertical stack, with a MagicIndicator strip on top and a RecyclerView
 * laid out as a two-column grid below it. Both views are kept in lateinit fields, which only
 * createView sets, so the caller can configure them afterwards.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.wProportion
import net.lucode.hackware.magicindicator.MagicIndicator
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class TabUI : AnkoComponent<Context> {
    lateinit var mic: MagicIndicator
    lateinit var liveRcv: RecyclerView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        var t = verticalLayout {
            // The indicator strip is 90 units high and sits 40 units below the top of the page.
            mic = ankoView({ MagicIndicator(it) }, theme = 0) {}.lparams(matchParent, (90 * wProportion).toInt()) {
                topMargin = (40 * wProportion).toInt()
            }
            liveRcv = ankoView({ RecyclerView(it) }, theme = 0) {
                // With TabLiveUI cards taking 350 units each including margins, two columns plus
                // 24 units of padding on each side span 748 units.
                layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                    ui.ctx, 2
                )
                horizontalPadding = (24 * wProportion).toInt()
            }.lparams(matchParent, wrapContent) { topMargin = (13 * wProportion).toInt() }
        }
        t
    }
}
