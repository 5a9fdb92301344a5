/*
 * Builds the order-details header: a full-width banner with a background image and a centred white
 * status label, plus setData, which turns the numeric order status into a label and an optional
 * left icon. createView must run before setData, because it is what assigns tvStatus.
 */
package com.quararia.millionsboss.ui.layout.item.order

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.clearDrawable
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class OrderDetailsStatusUI : AnkoComponent<Context> {

    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tvStatus: TextView

    fun setData(data: OrderDetail) {
        // Zero means "no icon". Statuses 3, 4 and 7, and any unknown code, leave it at zero, so
        // those show text only.
        var bgStatusId = 0
        val status = when (data.orderStatus) {
            1 -> {
                bgStatusId = R.mipmap.icon_order_dfk; "等待付款"
            }//待付款
            2 -> {
                bgStatusId = R.mipmap.icon_order_dsh; "等待发货"
            }
            3 -> "支付失败"
            4 -> "退款成功"
            5 -> {
                bgStatusId = R.mipmap.icon_order_dfh; "等待收货"
            }
            6 -> {
                bgStatusId = R.mipmap.icon_order_ygb; "交易关闭"
            }//已关闭
            7 -> "删除订单"
            8 -> {
                bgStatusId = R.mipmap.icon_order_ywc; "交易成功"
            }//已完成
            else -> {
                "";
            }
        }
        // An unknown status code sets an empty label.
        tvStatus.text = status


        // The else branch removes an icon left by an earlier setData call, for example going from
        // status 1 to status 3.
        if (bgStatusId != 0) {
            tvStatus.leftDrawable(bgStatusId, 34, 34, 4)
        } else {
            tvStatus.clearDrawable()
        }
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // The height scales with wProportion and is truncated, so a wProportion of 0.5 gives
            // 164 pixels.
            layoutParams = RelativeLayout.LayoutParams(matchParent,
                    (wProportion * 328).toInt())

            backgroundResource = R.mipmap.bg_order
            tvStatus = Text(32, "#ffffff") {
                centerInParent()
            }.lparams(wrapContent, wrapContent) {
                centerInParent()
            }
        }
    }
}
