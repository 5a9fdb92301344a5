/*
 * Builds a shop product card with Anko and fills it from a Commodity. createView stores each view
 * it builds in a lateinit field. It nests a square cover image, a name label, and a bottom bar
 * holding the price and a gradient buy button inside a centered card. setData then writes the
 * commodity's image, name and stripped price into those fields, so it may run only after
 * createView.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.Text

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

class ShopItemUI : AnkoComponent<Context> {

    /**
     * These are assigned only inside createView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivCover: SimpleDraweeView
    private lateinit var tvName: TextView
    private lateinit var tvPrice: TextView
    lateinit var tvBuy: TextView

    fun setData(data: Commodity) {
        ivCover.load(data.image)
        tvName.text = data.name
        tvPrice.text = data.price.stripPrice()
        tvBuy.throttleClicks {

        }
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the outer row fills the width and
            // wraps the card's height.
            layoutParams = RelativeLayout.LayoutParams(-1, -2)
            cardView {
                setCardBackgroundColor(white)
                radius = wProportion * 10
                elevation = wProportion * 8
                // The cover is 336 by 336, the card's full width, and CENTER_CROP fills that
                // square without stretching the image.
                ivCover = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.apply {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        //占位的图片
                        setPlaceholderImage(R.mipmap.pic_load)
                        //失败的图片
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.lparams((wProportion * 336).toInt(), (wProportion * 336).toInt())

                // The card stacks nothing by itself, so a top margin of 356 puts the name 20 below
                // the 336-tall cover.
                tvName = Text(28, "#363636").lparams(-2, -2) {
                    topMargin = (wProportion * 356).toInt()
                    horizontalMargin = (wProportion * 10).toInt()
                }

                // Gravity BOTTOM pins this 88-tall bar to the foot of the 520-tall card, spanning
                // 432 to 520 and leaving the name room above it.
                relativeLayout {
                    tvPrice = Text(24, "#F2263F").lparams(-2, -2) {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = (wProportion * 10).toInt()
                    }

                    // The buy button is a fixed 134 by 48 gradient box with rounded corners,
                    // right-aligned 10 in from the bar's edge and vertically centered like the
                    // price.
                    tvBuy = Text(24, "#ffffff", "立即购买") {
                        centerInParent()
                        bgHelper {
                            isGradient = true
                            setStartColor(getColor("#FF4403"))
                            setEndColor(getColor("#FD1450"))
                            setRadius(wProportion * 10)
                        }
                    }.lparams((wProportion * 134).toInt(), (wProportion * 48).toInt()) {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        rightMargin = (wProportion * 10).toInt()
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                }.lparams(-1, (wProportion * 88).toInt()) {
                    gravity = Gravity.BOTTOM
                }
            }.lparams((wProportion * 336).toInt(), (wProportion * 520).toInt()) {
                // Every size is a raw number times wProportion, so they all scale together; the
                // card sits centered with 10 above and below.
                centerHorizontally()
                verticalMargin = (wProportion * 10).toInt()
            }
        }
    }
}
