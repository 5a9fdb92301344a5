/*
 * Builds the gold exchange screen with Anko as one vertical column: a toolbar, a card showing two
 * balances, an amount field and a confirm button. The lateinit fields are set only while
 * createView runs, so outside code must call createView before reading them. After that it can
 * fill in the balances, read the field and attach handlers to the "all" label and the confirm
 * button. Sizes are design units multiplied by wProportion and truncated to whole pixels.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.wallet.ExchangeHistoryActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The Any type parameter lets any owner build this view, but the toolbar's click handler casts the
 * owner to Activity.
 */
class ExchangeGoldActivityUI : AnkoComponent<Any> {
    /**
     * Accessing this or any other lateinit field before createView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvALL: TextView
    lateinit var tvJinbi: TextView
    lateinit var tvZuanshi2: TextView
    lateinit var et: EditText
    lateinit var tvOK: ButtonView
    lateinit var tvZuanshi: TextView
    override fun createView(ui: AnkoContext<Any>): View {

        return with(ui) {
            verticalLayout {

                // A theme of 0 means the toolbar is created with the surrounding context's theme
                // and no override.
                ankoView({ AnkoToolBar(it) }, 0) {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                    title = "兑换金币"
                    rightText = "兑换记录"
                    // Opens the exchange history screen
                    tvRight.throttleClicks {
                        // The cast throws ClassCastException if the AnkoContext owner is not an
                        // Activity. No error appears when building the view, only when the right
                        // text is tapped.
                        val activity = ui.owner as Activity
                        activity.startActivity(Intent(activity, ExchangeHistoryActivity::class.java))
                        activity.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                }
                // This sets the background of the outer vertical layout, so the whole screen is
                // white even though the toolbar was added first.
                backgroundColor = white
                // With wProportion at 1.5, this gap is (1.5 * 20).toInt() = 30 px high, plus
                // another 30 px bottom margin.
                line("#fafafa").lparams(ViewGroup.LayoutParams.MATCH_PARENT, (wProportion * 20).toInt()) {
                    bottomMargin = (wProportion * 20).toInt()
                }
                // Both columns use width 0 with weight 1f, so they split the card width equally
                // whatever their text lengths are.
                horizontalLayout {
                    backgroundResource = R.mipmap.kp1
                    verticalLayout {
                        gravity = Gravity.CENTER
                        Text(24, "#ffffff", "当前金币").lparams(wrapContent, wrapContent)
                        tvJinbi = Text(60, "#ffffff", "0").lparams(wrapContent, wrapContent)
                    }.lparams(0, matchParent, 1f)
                    verticalLayout {
                        gravity = Gravity.CENTER
                        Text(24, "#ffffff", "当前钻石").lparams(wrapContent, wrapContent)
                        tvZuanshi = Text(60, "#ffffff", "0").lparams(wrapContent, wrapContent)
                    }.lparams(0, matchParent, 1f)
                }.lparams((wProportion * 690).toInt(), (wProportion * 280).toInt()) {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                relativeLayout {
                    Text(28, "#4C4C4C", "兑换个数").lparams(wrapContent, wrapContent) {
                        leftMargin = (wProportion * 30).toInt()
                    }
                    // alignParentRight pins this label to the right edge of the relative layout,
                    // across from the left-aligned caption.
                    tvALL = Text(28, "#409EFF", "全部兑换").lparams(wrapContent, wrapContent) {
                        rightMargin = (wProportion * 30).toInt()
                        alignParentRight()
                    }


                }.lparams(matchParent, wrapContent) {
                    topMargin = (wProportion * 50).toInt()
                }
                // maxLines = 1 limits the field to one line. The phone input type opens a phone
                // keypad, so the text is not guaranteed to be a plain number.
                et = editText {
                    horizontalPadding = (wProportion * 30).toInt()
                    maxLines = 1
                    inputType = InputType.TYPE_CLASS_PHONE
                    pSize(32)
                    hint = "请输入兑换钻石数量"
                    gravity = Gravity.CENTER_VERTICAL
                    bgHelper {
                        radius = wProportion * 12
                        solidColor = getColor("#ffffff")
                        strokeColor = getColor("#DCDFE6")
                        strokeWidth = (wProportion * 2).toInt()
                    }
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(matchParent, (wProportion * 100).toInt()) {
                    horizontalMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 20).toInt()
                }
                // This starting text stays on screen until code holding tvZuanshi2 replaces it.
                tvZuanshi2 = Text(28, "#4C4C4C", "钻石余额：50").lparams(wrapContent, wrapContent) {
                    leftMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 28).toInt()
                }

                // The button fills the width minus 30-unit side margins and sits 70 units below
                // the balance line.
                tvOK = ankoView({ ButtonView(it) }, 0) {
                    setText("确认兑换", 24)
                }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, (wProportion * 88).toInt()) {
                    horizontalMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 70).toInt()
                }
            }

        }
    }
}
