/*
 * Builds the bind-phone form as a vertical column: a toolbar with a "完成" right text, a grey
 * spacer, a labelled phone-number field and a labelled verification-code row. The code row is a
 * bordered RelativeLayout. It holds a borderless code field on the left, and a thin vertical
 * divider and the "获取验证码" text anchored to the right edge. The views the host must wire up are
 * published through lateinit properties: the toolbar, both fields and the code text. These exist
 * only after createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.typePhone
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class BindPhoneActivityUI : AnkoComponent<Any> {
    lateinit var etId: EditText
    lateinit var tvCode: TextView
    lateinit var etCode: EditText

    /**
     * Exposed so the host can reach the toolbar after createView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bar: AnkoToolBar

    override fun createView(ui: AnkoContext<Any>): View {
        return ui.verticalLayout {
            bar = ankoView({
                AnkoToolBar(it).apply {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                }
            }, 0) {
                title = "绑定手机号"
                rightText = "完成"
                rightTextColor = getColor("#409EFF")
            }
            // -1 is MATCH_PARENT, so the spacer spans the full width and is 20 scaled units tall.
            line("#fafafa").lparams(-1, (20 * wProportion).toInt())
            Text(28, "#4C4C4C", "手机号").lparams {
                leftMargin = (30 * wProportion).toInt()
                topMargin = (40 * wProportion).toInt()
            }
            editText {
                maxLines = 1
                leftPadding = (44 * wProportion).toInt()
                pSize(32)
                hint = "输入手机号码"
                typePhone()
                hintTextColor = getColor("#A0A0A0")
                // The phone field draws its own rounded box. Its stroke width of 2 is a raw pixel
                // value, while its radius scales with wProportion.
                bgHelper {
                    solidColor = getColor("#ffffff")
                    radius = 12 * wProportion
                    strokeWidth = 2
                    strokeColor = getColor("#DCDFE6")
                }
                textCursorDrawable(R.drawable.bg_shape_cursor)

            }.lparams(width = (690 * wProportion).toInt(), height = (100 * wProportion).toInt(),){
                leftMargin = (30 * wProportion).toInt()
                topMargin = (20*wProportion).toInt()
            }.apply {
                // apply returns the same EditText, so etId gets the view after its layout params
                // have been set.
                etId = this
            }
            Text(28, "#4C4C4C", "验证码").lparams {
                leftMargin = (30 * wProportion).toInt()
                topMargin = (40 * wProportion).toInt()
            }
            relativeLayout {
                bgHelper {
                    solidColor = getColor("#ffffff")
                    radius = 12 * wProportion
                    strokeWidth = 2
                    strokeColor = getColor("#DCDFE6")
                }
                editText {
                    leftPadding = (44 * wProportion).toInt()
                    maxLines = 1
                    pSize(32)
                    hint = "输入验证码"
                    hintTextColor = getColor("#A0A0A0")
                    // The background is cleared so this field shows no border of its own. The
                    // surrounding RelativeLayout's bgHelper box outlines the whole row instead.
                    background = null
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(width = (248 * wProportion).toInt(), height = (100 * wProportion).toInt(),) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }.apply {
                    etCode = this
                }
                // vertical divider before the "get code" text
                textView {
                    backgroundColor = getColor("#e5e5e5")
                }.lparams(2, (36 * wProportion).toInt()){
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    // Both right-side views are offset from the parent's right edge. In a 690-unit
                    // row the divider sits at about 408 to 410 units from the left, and the code
                    // text ends at 620, so the text lies between the divider and the edge. The
                    // 248-unit field on the left stays clear of both.
                    rightMargin = (280 * wProportion).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                Text(28, "#4C4C4C", "获取验证码").lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (70 * wProportion).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }.apply {
                    tvCode = this
                }
            }.lparams(width = (690 * wProportion).toInt(), height = (100 * wProportion).toInt(),){
                leftMargin = (30 * wProportion).toInt()
                topMargin = (20*wProportion).toInt()
            }
        }
    }
}
