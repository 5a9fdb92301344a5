/*
 * Builds an order-information card with Anko: a white horizontal row holding a weighted vertical
 * column (a bold title and five text rows) and a fixed-size copy button on its right. createView
 * must run before setData, because setData writes into the lateinit views assigned there; calling
 * it first throws UninitializedPropertyAccessException. setData fills each row with a label
 * followed by a value, hides the four time rows whose value is zero, and binds the button to copy
 * the order id.
 */
package com.quararia.millionsboss.ui.layout.item.order

import android.content.Context
import android.widget.TextView

import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.dateToString
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class OrderDetailsInfoUI : AnkoComponent<Context> {

    /**
     * Assigned only in createView; it shows the order id and is the one row that setData never
     * hides.
     */
    lateinit var tv1: TextView

    lateinit var tv2: TextView
    lateinit var tv3: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tvCopy: TextView

    /**
     * Every call rebuilds all five texts and the visibility of the four time rows from the given
     * data.
     */
    fun setData(data: OrderDetail) {
        tv1.text = SpannableStringUtils.getBuilder("订单编号： ")
            .setForegroundColor(black.changeAlpha(0.5f))
            .append(data.orderId)
            .create()

        // Copies the bare order id, not the labelled text shown in tv1.
        tvCopy.throttleClicks { it.context.copy(data.orderId) }

        // timestamps are in seconds; a zero value hides the row
        tv2.text = SpannableStringUtils.getBuilder("下单时间： ")
            .setForegroundColor(black.changeAlpha(0.5f))
            .append(data.createTime.times(1000L).dateToString() ?: "")
            .create()

        // The text is built before the visibility check, so a zero time is still formatted but the
        // row stays gone.
        tv2.setVisibleOrGone(data.createTime != 0L)

        // Seconds are multiplied into milliseconds before dateToString, e.g. a payTime of 1500
        // becomes 1500000; if dateToString returns null, an empty string is appended.
        tv3.text = SpannableStringUtils.getBuilder("支付时间： ")
            .setForegroundColor(black.changeAlpha(0.5f))
            .append(data.payTime.times(1000L).dateToString() ?: "")
            .create()

        tv3.setVisibleOrGone(data.payTime != 0L)

        tv4.text = SpannableStringUtils.getBuilder("发货时间： ")
            .setForegroundColor(black.changeAlpha(0.5f))
            .append(data.deliveryTime.times(1000L).dateToString() ?: "")
            .create()

        tv4.setVisibleOrGone(data.deliveryTime != 0L)

        tv5.text = SpannableStringUtils.getBuilder("成交时间： ")
            .setForegroundColor(black.changeAlpha(0.5f))
            .append(data.finishTime.times(1000L).dateToString() ?: "")
            .create()

        tv5.setVisibleOrGone(data.finishTime != 0L)

    }

    override fun createView(ui: AnkoContext<Context>) = ui.horizontalLayout {

        lparams(matchParent, wrapContent)
        backgroundColor = white

        verticalLayout {
            // Sizes are design units scaled by wProportion and truncated to Int, e.g. 34 with a
            // wProportion of 0.5 gives 17.
            leftPadding = (34 * wProportion).toInt()
            bottomPadding = (36 * wProportion).toInt()

            Text(28, "#000000", "订单信息", isBold = true) {
                topPadding = (34 * wProportion).toInt()
            }

            tv1 = Text(28, "#000000") {
                topPadding = (22 * wProportion).toInt()
            }

            tv2 = Text(28, "#000000") {
                topPadding = (22 * wProportion).toInt()
            }

            tv3 = Text(28, "#000000") {
                topPadding = (22 * wProportion).toInt()
            }

            tv4 = Text(28, "#000000") {
                topPadding = (22 * wProportion).toInt()
            }

            tv5 = Text(28, "#000000") {
                topPadding = (22 * wProportion).toInt()
            }

        }.lparams(0, wrapContent) {
            // Zero width plus weight 1 gives this column all the width that the fixed-width copy
            // button leaves free.
            weight = 1f
        }

        // Added after the column, so it sits at the right end of the row.
        tvCopy = Text(24) {

            text = "复制"

            setShape("#EBEBEB", 22 * wProportion)
            centerInParent()

            textColor = black.changeAlpha(0.6f)
        }.lparams((108 * wProportion).toInt(), (44 * wProportion).toInt()) {
            rightMargin = (38 * wProportion).toInt()
            topMargin = (90 * wProportion).toInt()
        }

    }
}
