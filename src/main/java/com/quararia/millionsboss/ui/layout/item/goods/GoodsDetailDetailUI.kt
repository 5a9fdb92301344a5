package com.quararia.millionsboss.ui.layout.item.goods

import android.content.Context
import android.webkit.WebView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.webView
import org.jetbrains.anko.wrapContent

/**
 * Builds the goods detail section: a bold heading and a WebView held in tvContent, into which a
 * caller loads the description.
 */
class GoodsDetailDetailUI : AnkoComponent<Context> {
    lateinit var tvContent: WebView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            // The minimum height is the scaled 1624-unit height less 48 dp, so a short description
            // still fills that area.
            minimumHeight = (1624 * hProportion).toInt() - dip(48)
            lparams(width = matchParent, height = wrapContent)
            backgroundColor = white
            Text(28, "#333333", "商品详情", isBold = true) {
                leftPadding = (32 * wProportion).toInt()
                verticalPadding = (40 * wProportion).toInt()
            }
            tvContent = webView {
            }.lparams(width = matchParent, height = wrapContent) {
                horizontalMargin = (30 * wProportion).toInt()
            }
        }
    }
}
