/*
 * Builds the address block of an order detail screen: a white RelativeLayout of fixed height
 * holding a location icon, a name-and-phone line and an address line. createView must run before
 * setData, because setData writes into the two text views that createView assigns. The children
 * have no relative rules, so their positions come only from margins measured from the parent's
 * top-left corner.
 */
package com.quararia.millionsboss.ui.layout.item.order

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * 订单详情地址
 */
class OrderDetailsAddressUI : AnkoComponent<Context>{

    /**
     * Both are lateinit, so calling setData before createView throws.
     */
    private lateinit var tvName:TextView
    private lateinit var tvAddress:TextView

    fun setData(data: OrderDetail) {
        val consignee = data.consignee
        tvName.text = "${consignee.name}  ${consignee.phone}"
        // The province, city, area and street parts are joined with no separators after the fixed
        // prefix.
        tvAddress.text = "地址:${consignee.provinceName}${consignee.cityName}${consignee.areaName}${consignee.address}"
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui){
        relativeLayout {
            // Both text views are single-line, so the address line, which starts at a top margin
            // of 86, fits inside this scaled height of 138.
            layoutParams = RelativeLayout.LayoutParams(matchParent, (wProportion * 138).toInt())

            backgroundColor = white

            view {
                backgroundResource = R.mipmap.icon_address
            }.lparams(
                (wProportion * 32).toInt(),
                (wProportion * 38).toInt()
            ) {
                leftMargin = (wProportion * 36).toInt()
                topMargin = (wProportion *30).toInt()
            }

            tvName = Text(textsize = 28, colorString = "#000000", isSingleLine = true)
                .lparams(wrapContent, wrapContent) {
                    // The icon spans left margins 36 to 36 + 32 = 68, so a left margin of 86
                    // leaves a gap before the text.
                    leftMargin = (wProportion * 86).toInt()
                    topMargin = (wProportion * 28).toInt()
                    rightMargin = (wProportion * 32).toInt()
                }

            tvAddress = Text(textsize = 28, isSingleLine = true) {
                // Black at half alpha makes the address dimmer than the name line.
                textColor = black.changeAlpha(.5f)
            }.lparams(wrapContent, wrapContent) {
                leftMargin = (wProportion * 86).toInt()
                // The name line starts at top margin 28, and this margin of 86 places the address
                // below it in the same column.
                topMargin = (wProportion * 86).toInt()
                rightMargin = (wProportion * 32).toInt()
            }
        }
    }


}
