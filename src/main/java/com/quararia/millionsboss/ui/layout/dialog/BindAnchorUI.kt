/*
 * Builds the layout for a dialog that binds an anchor account. It is a white rounded card holding
 * a title, a single-line input field, a thin divider and a bottom row with cancel and confirm
 * labels. Every size except the divider thicknesses is a design value multiplied by wProportion
 * and truncated with toInt(). The input and both labels are saved in lateinit fields while
 * createView runs, so the caller must build the view before reading input or attaching click
 * listeners.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class BindAnchorUI : AnkoComponent<Context>{
    /**
     * These are set only inside createView. Reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var et:EditText
    lateinit var tvCancel:TextView
    lateinit var tvOK:TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            // The corner radius is scaled like the other sizes, so the card's rounding keeps its
            // proportion on every screen width.
            setShape("#ffffff", wProportion * 18)
            gravity = Gravity.CENTER
            // The card's width is fixed and its height follows its content. With wProportion at
            // 1.5, for example, 614 becomes 921 pixels.
            lparams(
                    (wProportion * 614).toInt(),
                    wrapContent)
            //标题
            Text(28, "#000000", "绑定主播账号") {
            }.lparams(wrapContent, wrapContent){
                topMargin = (wProportion * 42).toInt()
            }

            // The field is stored in et so the caller can read the account text after confirm is
            // tapped.
            et = editText {
                horizontalPadding = (wProportion * 30).toInt()
                // maxLines = 1 keeps the field one line tall, matching the fixed 88-unit height
                // set below.
                maxLines = 1
                pSize(32)
                hint = "请输入主播万商登录账号"
                gravity = Gravity.CENTER_VERTICAL
                bgHelper{
                    radius = wProportion * 12
                    solidColor = "#ffffff".getColor()
                    strokeColor = "#DCDFE6".getColor()
                    strokeWidth = (wProportion * 2).toInt()
                }
                textCursorDrawable(R.drawable.bg_shape_cursor)
            }.lparams((wProportion * 478).toInt(),(wProportion * 88).toInt()) {
                // verticalMargin gives the field equal space above and below, separating it from
                // the title and the divider.
                verticalMargin = (wProportion * 40).toInt()
            }

            // The divider thickness is a raw 3 pixels, not a scaled value, so it looks the same on
            // every screen width.
            line("#e5e5e5").lparams(width = matchParent, height = 3)

            horizontalLayout {
                tvCancel = Text(34, "#303133", "取消") {
                    centerInParent()
                }.lparams(width = 0,height = matchParent,weight = 1f)

                line("#e5e5e5").lparams(width = 3,height = matchParent)

                tvOK = Text(34, "#F20101", "确定") {
                    centerInParent()
                }.lparams(width = 0,height = matchParent,weight = 1f)

            }.lparams(matchParent,(wProportion * 94).toInt())


        }
    }

}
