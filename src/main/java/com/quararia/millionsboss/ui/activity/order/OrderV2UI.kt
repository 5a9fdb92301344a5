/*
 * Builds one order card as an Anko view tree: a spacer strip, a header row with order number and
 * status, a goods row with image, title, unit price, quantity and price breakdown, and a
 * two-button bar. createView must run before setData or setData2, because both write into lateinit
 * views that are only assigned while the tree is built. setData maps orderStatus to a label and
 * color and fills the first goods entry. It also wires clicks that post OrderEvent codes 2 and 3
 * on the event bus or open OrderDetailActivity with the order id. setData2 fills the same fields
 * with a fixed status label, relabels the left button and hides the right one, but attaches no
 * click handlers.
 */
package com.quararia.millionsboss.ui.activity.order

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.OrderDetailActivity
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.model.OrderV2
import com.quararia.millionsboss.utils.Safety
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.utils.stripPrice
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.LineView
import com.vise.log.ViseLog

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.gone

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Keeps references to the inflated views so the binding methods can update them after createView
 * has returned the root.
 */
class OrderV2UI : AnkoComponent<Context> {

    /**
     * Root vertical layout, captured through also in createView; setData makes the whole card
     * clickable through it.
     */
    private lateinit var layout: LinearLayout
    lateinit var tvNo: TextView
    lateinit var tvSatus: TextView
    lateinit var tvTitle: TextView
    lateinit var ivImg: SimpleDraweeView
    lateinit var tvPriceDetail: TextView
    lateinit var tvCancel: TextView
    lateinit var tvGoPay: TextView
    /**
     * The button bar and the divider above it (linecancel) are toggled together by setData, and
     * only for status 1.
     */
    private lateinit var hlayout: LinearLayout
    private lateinit var linecancel: LineView
    lateinit var tvunitprice: TextView
    lateinit var tvNum: TextView

    /**
     * with returns the last expression, so the verticalLayout built here is the view handed back
     * to Anko.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            lparams(matchParent, wrapContent)

            // All sizes scale by wProportion, and most design values are doubled; for example, the
            // image is 74 * 2 = 148 times wProportion on each side.
            line(textColor = "#fafafa").apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 16).toInt())
            }

            relativeLayout {
                tvNo = Text(textsize = 28) {
                    textColor = black.changeAlpha(0.5f)
                }.lparams(wrapContent, wrapContent) {
                    centerVertically()
                    leftMargin = (wProportion * 16 * 2).toInt()
                }

                tvSatus = Text(textsize = 28, colorString = "#FF3B30").lparams(wrapContent, wrapContent) {
                    centerVertically()
                    alignParentRight()
                    rightMargin = (wProportion * 16 * 2).toInt()
                }
            }.apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 82).toInt())
            }

            line().apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, 1)
            }

            relativeLayout {
                // theme = 0 applies no theme wrapper, and the same mipmap is shown both while
                // loading and when loading fails.
                ivImg = ankoView(::SimpleDraweeView, theme = 0) {
                    hierarchy.apply {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.lparams((wProportion * 74 * 2).toInt(), (wProportion * 74 * 2).toInt()) {
                    leftMargin = (wProportion * 17 * 2).toInt()
                    topMargin = (wProportion * 17 * 2).toInt()
                }

                tvTitle = Text(maxLine = 2, textsize = 28) {
                    textColor = black.changeAlpha(0.48f)
                }.lparams(wrapContent, wrapContent) {
                    // The image starts at a left margin of 34 and is 148 wide, so it ends at 182;
                    // the 208 left margin leaves a gap of 26 before the title. The 176 right
                    // margin keeps the title clear of the right-aligned unit price.
                    leftMargin = (wProportion * 104 * 2).toInt()
                    rightMargin = (wProportion * 88 * 2).toInt()
                    topMargin = (wProportion * 24 * 2).toInt()
                }

                tvunitprice = Text(textsize = 28, colorString = "#000000", isBold = true).lparams(wrapContent, wrapContent) {
                    alignParentRight()
                    rightMargin = (wProportion * 16 * 2).toInt()
                    topMargin = (wProportion * 24 * 2).toInt()

                }

                // Quantity and price detail are both anchored bottom-right; bottom margins of 82
                // and 14 stack the quantity above the price line.
                tvNum = Text(textsize = 24) {
                    textColor = black.changeAlpha(0.5f)
                }.lparams(wrapContent, wrapContent) {
                    alignParentBottom()
                    alignParentRight()
                    rightMargin = (wProportion * 16 * 2).toInt()
                    bottomMargin = (wProportion * 41 * 2).toInt()
                }


                tvPriceDetail = Text(textsize = 28) {
                    textColor = black.changeAlpha(0.7f)
                }.lparams(wrapContent, wrapContent) {
                    alignParentBottom()
                    alignParentRight()
                    rightMargin = (wProportion * 16 * 2).toInt()
                    bottomMargin = (wProportion * 7 * 2).toInt()
                }

            }.apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 132 * 2).toInt())
            }

            linecancel = line().apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, 1)
            }

            hlayout = horizontalLayout {
                // END gravity pushes both buttons to the right edge of the bar.
                gravity = Gravity.END or Gravity.CENTER_VERTICAL

                tvCancel = Text(textsize = 28, content = "取消订单") {
                    centerInParent()
                    textColor = black.changeAlpha(0.7f)
                    bgHelper {
                        strokeWidth = 1
                        strokeColor = black.changeAlpha(0.4f)
                        solidColor = white.changeAlpha(0.0f)
                        // A radius of 33 is half the 66 button height, which rounds both ends
                        // fully.
                        radius = wProportion * 33
                    }
                }.lparams((wProportion * 90 * 2).toInt(), (wProportion * 33 * 2).toInt()) {
                    rightMargin = (wProportion * 13 * 2).toInt()
                }

                tvGoPay = Text(textsize = 28, content = "去支付") {
                    centerInParent()
                    textColor = white.changeAlpha(0.8f)
                    bgHelper {
                        solidColor = getColor("#FF3B30")
                        radius = wProportion * 33
                    }
                }.lparams((wProportion * 75 * 2).toInt(), (wProportion * 33 * 2).toInt()) {
                    rightMargin = (wProportion * 13 * 2).toInt()
                }


            }.apply {
                layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 52 * 2).toInt())
            }
        }.also { layout = it }
    }

    /**
     * Unlike setData, there is no try here, so a null or empty goods list throws out of this
     * method before the price line is set.
     */
    fun setData2(data: OrderV2){
        tvNo.text = "订单号：${data.orderId}"

        // The status text is fixed and its color is not changed, so it keeps whatever color the
        // view already had.
        tvSatus.text = "待发货"

           // Only the first goods entry is shown; any further entries are ignored.
           data.goods!!.also {
               ivImg.load(it[0].goodsImg)
               tvTitle.text = it[0].goodsName
               tvunitprice.text = it[0].goodsPrice.stripPrice()
               tvNum.text = "x${it[0].goodsNum}"
           }
           tvPriceDetail.text = "总价：¥${data.goodsTotalPrices.Safety()}" +
                "   运费：¥${data.logisticsPrices.Safety()}" +
                "  实付款：¥${data.totalPrices.Safety()}"

        // The left button is relabelled here and the right one hidden. The bar's visibility is not
        // touched, so it stays as createView or an earlier setData left it.
        tvCancel.text = "立即发货"
        tvGoPay.gone()
    }
    fun setData(data: OrderV2) {
        tvNo.text = "订单号：${data.orderId}"

        // Stays 0 for an unmatched status, which is transparent as an Android color int, paired
        // with an empty label.
        var color = 0
        // Example: orderStatus 1 yields the label at red #FF3B30 and, further down, makes the
        // button bar visible; orderStatus 9 falls to else and shows nothing.
        val status = when (data.orderStatus) {
            1 -> {
                color = getColor("#FF3B30")
                "待付款"
            }
            2 -> {
                color = getColor("#8E8E93")
                "待发货"
            }
            3 -> {
                color = getColor("#F20101")
                "支付失败"
            }
            4 -> {
                color = getColor("#8E8E93")
                "退款成功"
            }
            5 -> {
                color = getColor("#8E8E93")
                "待收货"
            }
            6 -> {
                color = getColor("#8E8E93")
                "已取消"
            }
            7 -> {
                color = getColor("#8E8E93")
                "删除订单"
            }
            8 -> {
                color = getColor("#8E8E93")
                "交易成功"
            }
            else -> ""
        }
        tvSatus.text = status
        tvSatus.textColor = color

        // A null or empty goods list throws inside the block. The throwable is only logged, so the
        // image, title, unit price and quantity keep whatever they showed before.
        try {
            data.goods!!.also {
                ivImg.load(it[0].goodsImg)
                tvTitle.text = it[0].goodsName
                tvunitprice.text = it[0].goodsPrice.stripPrice()
                tvNum.text = "x${it[0].goodsNum}"
            }
        }catch (e:Throwable){ViseLog.d(e)}


        // Safety is applied to each of the three amounts before each is prefixed with ¥, giving
        // goods total, shipping and amount paid on one line.
        tvPriceDetail.text = "总价：¥${data.goodsTotalPrices.Safety()}" +
                "   运费：¥${data.logisticsPrices.Safety()}" +
                "  实付款：¥${data.totalPrices.Safety()}"

        // Action codes 2 (cancel) and 3 (pay) are posted with the whole order so the receiver can
        // act on it.
        tvCancel.throttleClicks {
            eventbus.post(OrderEvent(2,datav2 = data))
        }
        tvGoPay.throttleClicks {
            eventbus.post(OrderEvent(3,datav2 = data))
        }
        // Both the bar and its divider are shown only for status 1 and gone otherwise, so no empty
        // space is left for other statuses.
        hlayout.setVisibleOrGone(data.orderStatus == 1)
        linecancel.setVisibleOrGone(data.orderStatus == 1)
        // Tapping anywhere on the card opens the detail screen with the order id under the key
        // "id". The fade transition runs only when the view's context is an Activity; the safe
        // cast skips it for any other context instead of throwing.
        layout.throttleClicks {
            it.context.startActivity<OrderDetailActivity>("id" to data.orderId)
            (it.context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
    }

}
