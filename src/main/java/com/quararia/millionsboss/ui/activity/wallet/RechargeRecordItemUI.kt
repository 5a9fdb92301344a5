/*
 * Builds one row of a recharge history list as a fixed-height white RelativeLayout with four text
 * views, keeping references so a caller can set their text after createView has run. Every size
 * and margin is a design value multiplied by wProportion and truncated with toInt. The views sit
 * in two lines: name and amount at the top, time and status below.
 */
package com.quararia.millionsboss.ui.activity.wallet

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class RechargeRecordItemUI : AnkoComponent<Context> {
    /**
     * The four lateinit fields are assigned only inside createView, so reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var tvName: TextView
    lateinit var tvTime: TextView
    lateinit var tvNum: TextView
    lateinit var tvStatus: TextView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            backgroundColor = white
            // The row is 148 units high with 20 units of top margin above it; with wProportion
            // 0.5, for example, that gives 74 px and 10 px.
            layoutParams = RelativeLayout.LayoutParams(
                matchParent,
                (wProportion * 148).toInt()
            ).apply {
                topMargin = (wProportion * 20).toInt()
            }
            tvName = Text(28, "#353536", "充值金币").apply {
                layoutParams = RelativeLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    leftMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 24).toInt()
                }
            }
            tvTime = Text(24, "#999999", "2020.03.17 10:50:00").apply {
                layoutParams = RelativeLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    leftMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 84).toInt()
                }
            }
            // Aligned to the parent's right edge at the same top offset of 24 as tvName on the
            // left; tvStatus below likewise mirrors tvTime at offset 84.
            tvNum = Text(28, "#409EFF", "+30").apply {
                layoutParams = RelativeLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    rightMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 24).toInt()
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            tvStatus = Text(24, "#409EFF", "充值成功").apply {
                layoutParams = RelativeLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    rightMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 84).toInt()
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
        }
    }

}
