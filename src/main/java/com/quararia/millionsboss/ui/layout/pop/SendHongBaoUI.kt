/*
 * Builds, in code, a pop-up panel pinned to the bottom of a tinted full-height backdrop: a title
 * row with a close label, two rounded number-entry rows, a time row and a send button. createView
 * builds the whole view tree and stores the views that callers need in the five lateinit fields as
 * it goes, so those fields can only be read after createView has run. Every size is a multiple of
 * wProportion, so the panel keeps its proportions when that factor changes.
 */
package com.quararia.millionsboss.ui.layout.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class SendHongBaoUI : AnkoComponent<Context> {

    /**
     * Returns the root relativeLayout. Each nested builder call adds its view to the enclosing
     * layout, and each trailing lparams call gives that view layout parameters of its parent's
     * layout type.
     */
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // The root is 750 units wide and as tall as its parent. The content block below is
            // also 750 units wide, so it fills the root horizontally, and the space above it shows
            // only the backdrop colour.
            layoutParams = RelativeLayout.LayoutParams((wProportion * 750).toInt(), matchParent)
            backgroundColor = "#000000".color.changeAlpha(0.2f)
            /**
             * 主要内容
             */
            verticalLayout {
                backgroundColor = white
                relativeLayout {
                    Text(32, "#303133", "金币红包").lparams {
                        leftMargin = (wProportion * 30).toInt()
                        centerVertically()
                    }
                    // Stored in tvClose for callers. No click handling is attached here.
                    tvClose = Text(32, "#303133", "关闭").lparams {
                        rightMargin = (wProportion * 30).toInt()
                        centerVertically()
                        alignParentRight()
                    }
                }.lparams(width = (wProportion * 750).toInt(), height = (wProportion * 86).toInt())

                // The divider is 1 raw pixel tall rather than a multiple of wProportion, so it
                // stays one pixel thick at any scale.
                textView { backgroundColor = "#e5e5e5".color }.lparams(width = matchParent, height = 1)
                /**
                 * 金币数量
                 */
                relativeLayout {
                    // A radius of 60 is half the row height of 120, so the grey row has fully
                    // rounded ends.
                    bgHelper { solidColor = "#F1F1F1".color; radius = wProportion * 60 }
                    Text(34, "#303133", "金币数量").lparams {
                        leftMargin = (wProportion * 60).toInt()
                        centerVertically()
                    }
                    Text(34, "#000000", "个").lparams {
                        rightMargin = (wProportion * 60).toInt()
                        centerVertically()
                        alignParentRight()
                    }
                    // The field is 100 units wide and sits 104 units from the row's right edge,
                    // while the unit label sits 60 units in. With right gravity, the typed digits
                    // therefore end just left of that label.
                    editText {
                        maxLines = 1
                        textSize = 14f
                        gravity = Gravity.RIGHT
                        hint = "0"
                        hintTextColor = "#909399".color
                        background = null
                        // 2 is the numeric class from Android's InputType, so the keyboard offers
                        // digits. There is no range check here, and the text is empty while only
                        // the hint shows.
                        inputType = 2
                        // Assigned inside the builder so that et1 refers to exactly this view.
                        // Callers read the first count from it.
                        et1 = this
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.lparams(width = (wProportion * 100).toInt(), height = wrapContent) {
                        centerVertically()
                        rightMargin = (wProportion * 104).toInt()
                        alignParentRight()
                    }
                }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 120).toInt()) { topMargin = (wProportion * 28).toInt(); gravity = Gravity.CENTER_HORIZONTAL }
                /**
                 * 发放个数
                 */
                relativeLayout {
                    bgHelper { solidColor = "#F1F1F1".color; radius = wProportion * 60 }
                    Text(34, "#303133", "发放个数").lparams {
                        leftMargin = (wProportion * 60).toInt()
                        centerVertically()
                    }
                    Text(34, "#000000", "人").lparams {
                        rightMargin = (wProportion * 60).toInt()
                        centerVertically()
                        alignParentRight()
                    }
                    editText {
                        maxLines = 1
                        textSize = 14f
                        gravity = Gravity.RIGHT
                        hint = "0"
                        hintTextColor = "#909399".color
                        background = null
                        inputType = 2
                        // Laid out the same way as et1 and holds the second count.
                        et2 = this
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.lparams(width = (wProportion * 100).toInt(), height = wrapContent) {
                        centerVertically()
                        rightMargin = (wProportion * 104).toInt()
                        alignParentRight()
                    }
                }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 120).toInt()) { topMargin = (wProportion * 30).toInt(); gravity = Gravity.CENTER_HORIZONTAL }
                /**
                 * 领取时间
                 */
                relativeLayout {
                    // Unlike the two rows above, this row has no bgHelper background, so it sits
                    // directly on the white panel.
                    Text(34, "#303133", "领取时间").lparams {
                        leftMargin = (wProportion * 60).toInt()
                        centerVertically()
                    }
                    // tvTime starts with a fixed label, and nothing in this class changes it, so
                    // any update must go through this reference.
                    tvTime = Text(34, "#303133", "3秒后") {
                        rightDrawable(R.mipmap.hongbao_next, 30, 50, 10)
                    }.lparams {
                        rightMargin = (wProportion * 60).toInt()
                        centerVertically()
                        alignParentRight()
                    }
                }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 120).toInt()) { topMargin = (wProportion * 30).toInt(); gravity = Gravity.CENTER_HORIZONTAL }

                // Theme 0 means ankoView applies no theme override. The resulting ButtonView is
                // kept in tvOK.
                tvOK = ankoView({ ButtonView(it) }, 0) {
                    setText("发送", 34, 0)
                }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 88).toInt()) {
                    topMargin = (wProportion * 40).toInt(); gravity = Gravity.CENTER_HORIZONTAL
                }
            }.lparams(width = (wProportion * 750).toInt(), height = (wProportion * 696).toInt()) {
                // Pins the content block to the bottom of the root. Its 696-unit height holds the
                // stacked content: 86 for the header, then 148, 150, 150 and 128 for margins plus
                // rows and button, giving 662 units plus the 1-pixel divider and leaving about 34
                // units below the button.
                alignParentBottom()
            }
        }
    }

    /**
     * All five fields are set only during createView. Reading any of them before that throws
     * UninitializedPropertyAccessException, and calling createView again points them at the new
     * views.
     */
    lateinit var tvClose: TextView
    lateinit var et1: EditText
    lateinit var et2: EditText
    lateinit var tvTime: TextView
    lateinit var tvOK: ButtonView
}
