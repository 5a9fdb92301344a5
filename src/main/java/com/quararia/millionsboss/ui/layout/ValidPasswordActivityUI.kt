/*
 * Lays out a centred password prompt: a two-line message, a single-line masked password field, a
 * confirm button and a back link, stacked in one vertical column. tvOK, etCode and tvBack are
 * public lateinit fields that are set only inside createView. The owning screen must call
 * createView before it reads the entered password or attaches click handlers, or it gets
 * UninitializedPropertyAccessException. All sizes and margins are wProportion multiples, so the
 * layout scales with screen width.
 */
package com.quararia.millionsboss.ui.layout

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ValidPasswordActivityUI : AnkoComponent<Any> {
    lateinit var tvOK: ButtonView
    lateinit var etCode: EditText
    lateinit var tvBack: TextView

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        relativeLayout {
            verticalLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                Text(36, "#ffffff", "该直播间已设置了观看密码\n输入正确的密码") {
                    gravity = Gravity.CENTER
                }.lparams {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                // etCode is the field the caller reads the password from, after createView has
                // assigned it.
                etCode = editText {
                    leftPadding = (wProportion * 44).toInt()
                    maxLines = 1
                    pSize(32)
                    // Combining the text class with the password variation makes typed characters
                    // show as masked dots.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    hint = "输入密码"
                    hintTextColor = "#A0A0A0".color
                    setShape("#FFFFFF", wProportion * 44)
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(width = (wProportion * 540).toInt(), height = (wProportion * 88).toInt()) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (wProportion * 52).toInt()
                }
                // ButtonView is built through ankoView so it is added to the column like the
                // built-in views. Its tap handling is left to the owner through tvOK.
                tvOK = ankoView({ ButtonView(it) }, 0) {
                    setText("确定", 34, 1)
                }.lparams(width = (wProportion * 540).toInt(), height = (wProportion * 88).toInt()) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (wProportion * 52).toInt()
                }
                // No click listener is set on the back text here, so it does nothing until the
                // owning screen attaches one.
                tvBack = Text(36, "#ffffff", "返回上页").lparams {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (wProportion * 46).toInt()
                }
            }.lparams(wrapContent, wrapContent) {
                // centerInParent centres the wrap-content column both horizontally and vertically
                // within the full-screen relative layout.
                centerInParent()
            }

        }
    }
}
