/*
 * Builds the login screen with Anko as a white vertical layout: a 48dp toolbar on top and one
 * full-size relative layout holding the logo, phone field, verification-code row, login button,
 * switch link, third-party login row and agreement links. Every scaled size is `wProportion` times
 * a design number, so the whole layout grows or shrinks with that factor. The views other code
 * needs are stored in `lateinit` fields while `createView` runs, so they can only be read after
 * that call. Reading them earlier throws `UninitializedPropertyAccessException`.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.gouserAgreement
import com.quararia.millionsboss.utils.goprivacyAgreement
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView

import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view

class LoginActivityUI : AnkoComponent<Any> {

    /**
     * Phone-number field, assigned when the relative layout is built.
     */
    lateinit var etId: EditText
    lateinit var etCode: EditText
    lateinit var tvCode: TextView
    lateinit var tvLogin: TextView
    lateinit var tvSwitch: TextView
    /**
     * Created hidden and unchecked, so it takes up space but shows nothing until something makes
     * it visible.
     */
    lateinit var ck: CheckView

    /**
     * Bottom-centred icon view; no click handling is attached to it in this layout.
     */
    lateinit var wxLogin:View

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor=white
            // Layout params are set inside the factory because the toolbar is built outside the
            // DSL's `lparams` call; theme 0 applies no theme override.
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                    title="注册/登录"
                    navigationIcon = R.mipmap.guanbi
                }
            relativeLayout {
                view{
                    backgroundResource = R.mipmap.login_logo
                }.lparams((wProportion * 342).toInt(),(wProportion * 76).toInt()){
                    centerHorizontally()
                    topMargin=(wProportion * 90).toInt()
                }

                // Single-line phone input; `maxLength(11)` caps entry at 11 characters and the
                // phone input type brings up the dial-pad keyboard.
                etId=editText {
                    setMaxLines(1)
                    leftPadding = (wProportion * 44).toInt()
                    pSize(32)
                    maxLength(11)
                    hint = "输入手机号码"
                    inputType = InputType.TYPE_CLASS_PHONE
                    hintTextColor = getColor("#A0A0A0")
                    bgHelper {
                        solidColor = getColor("#F5F5F5")
                        radius = wProportion * 12
                    }
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams((wProportion * 630).toInt(), (wProportion * 100).toInt()){
                    centerHorizontally()
                    // Top margins of 300, 440 and 590 stack the phone field, code row and login
                    // button. Each is 100 tall, leaving 40 and 50 design units between them.
                    topMargin=(wProportion * 300).toInt()
                }

                // The rounded grey background sits on this container rather than on the code
                // field, so the field, divider and button read as one box.
                relativeLayout {
                    bgHelper {
                        solidColor = getColor("#F5F5F5")
                        radius = wProportion * 12
                    }
                    etCode= editText {
                        leftPadding = (44 * wProportion).toInt()
                        setMaxLines(1)
                        pSize(32)
                        hint = "输入验证码"
                        hintTextColor = getColor("#A0A0A0")
                        // Removes the EditText's default background so the container's rounded
                        // fill shows through.
                        background=null
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.lparams((wProportion * 248).toInt(), (wProportion * 100).toInt()){
                        // At 248 wide, the field stays clear of the right-anchored items, which
                        // start about 280 from the right edge.
                        centerVertically()
                    }
                    ck=ankoView({ CheckView(it) }, 0) {
                        invisible()
                        setImageResources(R.mipmap.login_kj, R.mipmap.login_bkj)
                        setChecked(false)
                    }.lparams(48, (wProportion * 48).toInt()){
                        alignParentRight()
                        // All right margins in this row count from the right edge: the check image
                        // sits at 300, the divider at 280 and the code text at 70.
                        rightMargin=(wProportion * 300).toInt()

                        centerVertically()
                    }
                    textView {
                        backgroundColor=getColor("#e5e5e5")
                    }.lparams(2,(wProportion * 36).toInt()){
                        alignParentRight()
                        rightMargin=(wProportion * 280).toInt()
                        centerVertically()
                    }
                    tvCode=Text(28, "#4C4C4C", "获取验证码"){
                        // Vertical padding enlarges the tap area of the short text without
                        // changing its look.
                        verticalPadding=(wProportion * 30).toInt()
                    }.lparams(){
                        alignParentRight()
                        rightMargin=(wProportion * 70).toInt()
                        centerVertically()
                    }


                }.lparams((wProportion * 630).toInt(), (wProportion * 100).toInt()){
                    centerHorizontally()
                    topMargin=(wProportion * 440).toInt()
                }

                tvLogin=Text(32, "#ffffff", "登录"){
                    gravity=Gravity.CENTER
                    bgHelper {
                        // The login button starts grey; nothing in this layout changes its colour.
                        solidColor=getColor("#999999")
                        // A radius of 50 on a height of 100 gives fully rounded ends.
                        radius=wProportion * 50
                    }
                }.lparams((wProportion * 630).toInt(), (wProportion * 100).toInt()){
                    centerHorizontally()
                    topMargin=(wProportion * 590).toInt()
                }

                tvSwitch=Text(28, "#303133", "使用密码登录"){
                    verticalPadding=(wProportion * 30).toInt()
                    // Padding on both axes widens the tap target around the centred text.
                    horizontalPadding=(wProportion * 50).toInt()
                }.lparams(){
                    centerHorizontally()
                    topMargin=(wProportion * 700).toInt()
                }

                // A label centred between two 158-wide, 2px lines, each inset 60 from its side of
                // the row.
                relativeLayout {
                    textView {
                        backgroundColor=getColor("#e5e5e5")
                    }.lparams((wProportion * 158).toInt(),2){
                        centerVertically()
                        leftMargin=(wProportion * 60).toInt()
                    }
                    textView {
                        backgroundColor=getColor("#e5e5e5")
                    }.lparams((wProportion * 158).toInt(),2){
                        centerVertically()
                        alignParentRight()
                        rightMargin=(wProportion * 60).toInt()
                    }
                    Text(28, "#A0A0A0", "第三方快速登录").lparams(){
                        centerInParent()

                    }

                }.lparams(matchParent){
                    alignParentBottom()
                    // The bottom margins place this row at 290, the icon at 160 and the agreement
                    // links at 50, ordering them top to bottom.
                    bottomMargin=(wProportion * 290).toInt()
                }

                wxLogin= view {
                    backgroundResource = R.mipmap.login_wx
                }.lparams((wProportion * 96).toInt(),(wProportion * 96).toInt()){
                    alignParentBottom()
                    bottomMargin=(wProportion * 160).toInt()
                    centerHorizontally()
                }

                linearLayout {
                    orientation=LinearLayout.HORIZONTAL
                    Text(24, "#A0A0A0", "登录即代表阅读并同意").lparams()
                    Text(24, "#3385FF", "《示例平台用户协议》"){
                        // `owner` is typed `Any`, so this cast requires the component to be
                        // created with a Context owner; otherwise it throws `ClassCastException`
                        // on tap.
                        throttleClicks{ (owner as Context).gouserAgreement() }
                    }.lparams()
                    Text(24, "#3385FF", "《隐私协议》"){
                        // Uses the same owner cast as the user-agreement link, so the same Context
                        // requirement applies.
                        throttleClicks{ (owner as Context).goprivacyAgreement() }
                    }.lparams()
                }.lparams(){
                    alignParentBottom()
                    centerHorizontally()
                    bottomMargin=(wProportion * 50).toInt()
                }

            }.lparams(matchParent, matchParent){
            }
        }
    }
}
