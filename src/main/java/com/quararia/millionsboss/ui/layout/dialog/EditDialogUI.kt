/*
 * Builds, with Anko, the view for a number-entry dialog: a white rounded card holding a bold
 * title, a single-line number field, a divider and a bottom row with Cancel and OK labels. Every
 * size is a design value multiplied by wProportion, so the card scales with screen width.
 * createView stores the title, the field, both labels and the row divider in lateinit fields,
 * which EditDialogFragment reads. These fields must not be touched before createView has run.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.typeNum
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LineView
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class EditDialogUI : AnkoComponent<Context> {
    lateinit var tvTitle: TextView
    lateinit var et: EditText
    lateinit var tvCancel: TextView
    lateinit var tvLine: LineView
    lateinit var tvOK: TextView
    /**
     * Returns the outer FrameLayout. The card inside it is its only child and sets its own width
     * and margins.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        frameLayout {
            verticalLayout {
                setShape("#ffffff", 20 * wProportion)
                gravity = Gravity.CENTER_HORIZONTAL
                Text(
                    34,
                    "#303133",
                    "设置抢占数量",
                    isBold = true
                ).lparams {
                    topMargin = (50 * wProportion).toInt()
                }.also { tvTitle = it }
                editText {
                    horizontalPadding = (30 * wProportion).toInt()
                    maxLines = 1
                    pSize(32)
                    gravity = Gravity.CENTER_VERTICAL
                    typeNum()
                    bgHelper {
                        radius = 12 * wProportion
                        solidColor = getColor("#ffffff")
                        strokeColor = getColor("#000000")
                        strokeWidth = (2 * wProportion).toInt()
                    }
                    this.textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(matchParent, (100 * wProportion).toInt()) {
                    horizontalMargin = (34 * wProportion).toInt()
                    verticalMargin = (58 * wProportion).toInt()
                }.also { et = it }
                // The divider height of 3 px is raw pixels, not scaled by wProportion like the
                // other sizes.
                line("#e5e5e5").lparams(matchParent, 3)
                // Both labels have width 0 and weight 1, so they split the row equally on either
                // side of the 3-px vertical divider. At wProportion 1.0, each label gets about
                // (544 − 3) / 2 ≈ 270 px.
                horizontalLayout {
                    tvCancel = Text(
                        34,
                        "#303133",
                        "取消"
                    ) {
                        centerInParent()
                    }.lparams(0, matchParent) {
                        weight = 1f
                    }
                    tvLine = line("#e5e5e5").lparams(3, matchParent)
                    tvOK = Text(
                        34,
                        "#F20101",
                        "确定"
                    ) {
                        centerInParent()
                    }.lparams(0, matchParent) {
                        weight = 1f
                    }
                }.lparams(matchParent, (94 * wProportion).toInt())
            }.lparams((544 * wProportion).toInt(), wrapContent) {
                horizontalMargin = (104 * wProportion).toInt()
            }
        }
    }


}
