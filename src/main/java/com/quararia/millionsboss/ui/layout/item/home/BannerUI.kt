/*
 * Builds the home banner row: a full-width layout wrapping a card with rounded corners that holds
 * a BGABanner. mBanner is assigned only when createView runs.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class BannerUI: AnkoComponent<Context> {

    lateinit var mBanner: BGABanner

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT)
            cardView{
                // With zero elevation the card casts no shadow and only clips the banner to the
                // 8-unit radius.
                elevation = 0f
                radius = wProportion * 8
                mBanner = ankoView({ ctx -> BGABanner(ctx, null) }, theme = 0) {}.lparams(matchParent, matchParent)
            }.lparams(matchParent, (wProportion * 288).toInt()) {
                horizontalMargin = (wProportion * 30).toInt(); topMargin = (wProportion * 26).toInt(); bottomMargin = (wProportion * 12).toInt()
            }
        }
    }

}
