/*
 * Builds one row of a withdrawal history list and fills it from a WithdrawalDetail. createView
 * lays out a white fixed-height row. The operation description and time sit on the left, and the
 * signed amount and status text sit on the right. A thin divider completes the row. setData later
 * overwrites all four texts, so it must follow createView.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.ui.model.WithdrawalDetail
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor

class SyItemUI : AnkoComponent<Context> {

    lateinit var tvName: TextView
    lateinit var tvTime: TextView
    lateinit var TvNum: TextView
    lateinit var tvStatus: TextView
    fun setData(mWithdrawalDetail: WithdrawalDetail) {
        tvName.text = mWithdrawalDetail.operationDes
        tvTime.text=mWithdrawalDetail.createTime
        // Only status "4" gets a leading "+". Every other status, including null, gets "-",
        // followed by the amount through stripZeros and the 元 suffix.
        TvNum.text="${if (mWithdrawalDetail.status=="4") "+" else "-"}${mWithdrawalDetail.amount.stripZeros()}元"
        tvStatus.text=mWithdrawalDetail.statusText

    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            backgroundColor = white
            // Each row is 118 tall with a 20 gap above it, and both text columns use top margins
            // of 24 and 64 inside it.
            layoutParams = RelativeLayout.LayoutParams(-1, (wProportion * 118).toInt()).apply {
                topMargin = (wProportion * 20).toInt()
            }

            tvName = Text(28, "#000000", "申请提现", false, true).lparams(-2, -2) {
                leftMargin = (wProportion * 32).toInt()
                topMargin = (wProportion * 24).toInt()
            }

            tvTime = Text(24, "#999999", "2020.03.17 10:50:00").lparams(-2, -2) {
                leftMargin = (wProportion * 32).toInt()
                topMargin = (wProportion * 64).toInt()
            }

            TvNum = Text(28, "#409EFF", "-6253.00元") {
                // This block runs after Text applies its blue color, so the amount actually shows
                // in black with changeAlpha(0.5f) applied.
                textColor = getColor("#000000").changeAlpha(0.5f)
            }.lparams(-2, -2) {
                rightMargin = (wProportion * 32).toInt()
                topMargin = (wProportion * 24).toInt()
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            tvStatus = Text(24, "#409EFF", "审核中").lparams(-2, -2) {
                rightMargin = (wProportion * 30).toInt()
                topMargin = (wProportion * 64).toInt()
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            // With no position rule, the 1-pixel divider sits at the row's top-left, indented 32
            // to line up with the left-hand texts.
            line().lparams(-1, 1) {
                leftMargin = (wProportion * 32).toInt()
            }
        }
    }
}
