/*
 * Builds the view tree for one order entry with Anko: a grey spacer strip, a header row with the
 * order number and status, a row with a rounded cover image and a two-line name, a thin divider,
 * and a footer with the amount due and two buttons. The lateinit fields are assigned while
 * createView runs, so a caller must run createView before reading or filling them, or Kotlin
 * throws. The texts set here are sample values that stay on screen until a caller overwrites them.
 * Sizes other than the 1 px divider are design units times wProportion, so the layout scales with
 * screen width.
 */
package com.quararia.millionsboss.ui.activity.order

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class OrderUI : AnkoComponent<Context> {
    lateinit var tvStatus: TextView//待付款
    lateinit var tvPrice: TextView//应付金额￥1500.00
    lateinit var tvTime: TextView
    lateinit var tvID: TextView//订单号：804119091
    lateinit var tvZf: ButtonView//支付
    lateinit var tvQx: ButtonView//取消订单
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvName: TextView//圣象地板圣象地板圣象地板圣象地板圣象地板

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            // Spacer strip is 20 units tall, so with wProportion at 0.5 it is 10 px high.
            line("#fafafa").lparams(width = matchParent, height = (wProportion * 20).toInt())
            relativeLayout {
                tvID = Text(28, "#000000", "订单号：804119091").lparams {
                    centerVertically()
                }
                // The status shares the order number's row, pinned to the right edge, and both are
                // centred vertically.
                tvStatus = Text(28, "#F20101", "待付款").lparams {
                    alignParentRight()
                    centerVertically()
                }
            }.lparams {
                horizontalMargin = (wProportion * 30).toInt()
                topMargin = (wProportion * 32).toInt()
                bottomMargin = (wProportion * 20).toInt()
            }
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                // The cover is a fixed 160-unit square with centre crop, so an image of any aspect
                // ratio fills it without stretching.
                ivCover = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.run {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }

                }.lparams((wProportion * 160).toInt(), (wProportion * 160).toInt()) {
                    leftMargin = (wProportion * 30).toInt()
                }.apply {
                    hierarchy.apply {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    hierarchy.run {
                        val roundingParams = RoundingParams()
                        // The corner radius scales with wProportion like the other sizes, at 10
                        // units.
                        roundingParams.setCornersRadius((10 * wProportion).toFloat())
                        setRoundingParams(roundingParams)
                    }

                }
                relativeLayout {
                    tvName = Text(28, "#000000", "圣象地板圣象地板圣象地板圣象地板圣象地板", false, true, maxLine = 2)
                }.lparams(width = matchParent, height = (wProportion * 160).toInt()) {
                    horizontalMargin = (wProportion * 30).toInt()
                }
            }.lparams(width = matchParent, height = (wProportion * 160).toInt())
            // The divider is 1 px whatever wProportion is, and is inset only on the left.
            line().lparams(width = matchParent, height = 1) {
                leftMargin = (wProportion * 30).toInt()
                topMargin = (wProportion * 32).toInt()
            }
            relativeLayout {
                // The span keeps the prefix in the label's grey and colours only the amount red,
                // so setting plain text later would drop the red part.
                tvPrice = Text(28, "#606266") {
                    text = SpannableStringUtils.getBuilder("应付金额：")
                            .append("￥1500.00").setForegroundColor(getColor("#D20102")).create()
                }.lparams {
                    centerVertically()
                }
                tvQx = ankoView({ ButtonView(it) }, 0) {
                    setText("取消订单", 24, 4)
                }.lparams(width = (wProportion * 144).toInt(), height = (wProportion * 56).toInt()) {
                    alignParentRight()
                    // Both buttons align to the right edge; the 174-unit margin is the pay
                    // button's 144-unit width plus a 30-unit gap, so cancel sits just left of pay
                    // without overlapping it.
                    rightMargin = (wProportion * 174).toInt()
                    centerVertically()
                }
                tvZf = ankoView({ ButtonView(it) }, 0) {
                    setText("去支付", 24, 1)
                }.lparams(width = (wProportion * 144).toInt(), height = (wProportion * 56).toInt()) {
                    alignParentRight()
                    centerVertically()
                }

            }.lparams(width = matchParent, height = (wProportion * 100).toInt()) {
                // The footer is 100 units tall and uses the same 30-unit side inset as the header
                // row.
                horizontalMargin = (wProportion * 30).toInt()
            }
        }
    }
}
