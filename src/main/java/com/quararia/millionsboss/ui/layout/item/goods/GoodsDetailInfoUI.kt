/*
 * Builds a product detail header as a vertical stack: price, name, a one-pixel divider and a
 * fixed-height shipping row. Every padding and height is a design size scaled by wProportion.
 * createView must run before setData, because setData only writes text into the views that
 * createView stored.
 */
package com.quararia.millionsboss.ui.layout.item.goods

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.ui.model.GoodsDetails
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class GoodsDetailInfoUI : AnkoComponent<Context> {

    /**
     * These views are assigned only inside createView, so calling setData earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvYunfei: TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {

        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            tvPrice = Text(44, "#F2263F") {
                // toInt truncates the scaled value: if wProportion were 0.5, 30 gives 15 pixels.
                leftPadding = (wProportion * 30).toInt()
                topPadding = (wProportion * 16).toInt()
            }
            tvTitle = Text(32, "#303030") {
                leftPadding = (wProportion * 30).toInt()
                topPadding = (wProportion * 10).toInt()
            }
            // Height 1 is raw pixels, not scaled, so the divider stays one pixel thick on every
            // screen.
            line().lparams(width = matchParent, height = 1) { topMargin = (wProportion * 32).toInt() }

            tvYunfei = Text(28, "#999999") {
                gravity = Gravity.CENTER_VERTICAL
                leftPadding = (wProportion * 30).toInt()
            }.lparams(width = matchParent, height = (wProportion * 66).toInt())
        }
    }

    fun setData(data: GoodsDetails){
        tvPrice.text = data.price.stripPrice()
        tvTitle.text = data.name
        // Builds the shipping text as the fixed label followed by the freight with trailing zeros
        // stripped, then a color set through the builder.
        tvYunfei.text = SpannableStringUtils.getBuilder("发货 ").append("快递:${data.freight.stripZeros()}元").setForegroundColor("#303030".getColor()).create()

    }
}
