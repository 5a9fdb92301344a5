/*
 * Builds, in code with Anko, a form screen: a fixed toolbar above a scrolling column that holds a
 * yes/no choice, image upload views, three text inputs, an address row and a next button. Views
 * that the owner needs later are kept in lateinit fields, so they can only be read after
 * createView has run. Every click handler casts the AnkoContext owner to EnterpriseSettledActivity
 * and calls back into it through isThree, getAD or complete. This layout must therefore be built
 * with that activity as owner. Most sizes are design units multiplied by wProportion and truncated
 * to Int, while the toolbar height uses dip.
 */
package com.quararia.millionsboss.ui.activity.shop.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.shop.activity.EnterpriseSettledActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.setInputWithAccount
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.ImageSubmissionView

import czh.fast.lib.utils.gone
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * The component is typed on Any rather than on the activity, so the owner's type is checked only
 * by the casts inside the click handlers. A wrong owner fails with ClassCastException on the first
 * click, not when the view is built.
 */
class EnterpriseSettledActivityUI : AnkoComponent<Any> {
    /**
     * Container for the two extra upload sections. It is created gone and kept as a field so that
     * code holding this UI can change its visibility.
     */
    lateinit var vl: LinearLayout
    /**
     * Kept as fields so the two choice buttons can still be reached after the build. Each button
     * only reports its own number to the owner.
     */
    lateinit var bv1: ButtonView
    lateinit var bv2: ButtonView
    lateinit var et1: EditText
    lateinit var et2: EditText
    lateinit var et3: EditText
    lateinit var isv1: ImageSubmissionView
    lateinit var isv2: ImageSubmissionView
    lateinit var isv3: ImageSubmissionView
    /**
     * The address is shown in a TextView, not an EditText, so its text can only be set from code.
     * Taps on its row go to getAD instead of opening a keyboard.
     */
    lateinit var tvAD: TextView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // Passing theme = 0 adds no theme wrapper. The toolbar height is fixed in dip, while
            // the rest of the screen scales with wProportion.
            ankoView({ AnkoToolBar(it) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "请填写企业信息"
            }
            // lparams(-1, 2) means MATCH_PARENT wide and 2 raw pixels tall, so divider thickness
            // scales with neither density nor wProportion.
            line().lparams(-1, 2)
            // Only the content below the toolbar scrolls; the toolbar and the first divider stay
            // fixed.
            nestedScrollView {
                verticalLayout {
                    relativeLayout {
                        Text(32, "#000000", "是否三证合一").lparams(-2, -2) {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            leftMargin = (wProportion * 30).toInt()
                        }
                        // Both buttons align to the parent's right edge and are spaced apart only
                        // by their right margins. bv2 sits 30 units from the edge and bv1 sits 228
                        // units from it, which is 30 + 176 (bv2's width) + 22, leaving a 22-unit
                        // gap. With wProportion 0.5 the widths become 88 px and the margins 114
                        // and 15 px.
                        bv1 = ankoView({ ButtonView(it) }, theme = 0) {
                            setText("是", 32, 9)
                            // This button reports 1 and bv2 reports 2. What each value changes is
                            // decided by isThree in the activity, not here.
                            throttleClicks { (owner as EnterpriseSettledActivity).isThree(1) }
                        }.lparams((wProportion * 176).toInt(), (wProportion * 76).toInt()) {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            rightMargin = (wProportion * 228).toInt()
                        }
                        bv2 = ankoView({ ButtonView(it) }, theme = 0) {
                            setText("否", 32, 10)
                            throttleClicks { (owner as EnterpriseSettledActivity).isThree(2) }
                        }.lparams((wProportion * 176).toInt(), (wProportion * 76).toInt()) {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            rightMargin = (wProportion * 30).toInt()
                        }
                    }.lparams(-1, (wProportion * 116).toInt())
                    // A 20-unit band in #fafafa separates the choice row from the upload section,
                    // unlike the 2-pixel lines used elsewhere.
                    line("#fafafa").lparams(-1, (wProportion * 20).toInt())
                    Text(28, "#303133", "营业执照").lparams(-2, -2) {
                        leftMargin = (wProportion * 30).toInt()
                        topMargin = (wProportion * 20).toInt()
                    }
                    isv1 = ankoView({ ImageSubmissionView(it) }, theme = 0) {
                        // demonstrate takes a drawable resource id, and each upload view is given
                        // its own sample image.
                        demonstrate = R.mipmap.demonstrate_yyzz
                    }.lparams(-2, -2) {
                        topMargin = (wProportion * 40).toInt()
                    }
                    // Additional certificate uploads, hidden by default
                    vl = verticalLayout {
                        // gone() hides the block and removes its space from the layout. Until
                        // something makes vl visible, the next divider follows isv1 directly.
                        gone()
                        Text(28, "#303133", "组织机构代码").lparams(-2, -2) {
                            leftMargin = (wProportion * 30).toInt()
                            topMargin = (wProportion * 40).toInt()
                        }
                        isv2 = ankoView({ ImageSubmissionView(it) }, theme = 0) {
                            demonstrate = R.mipmap.demonstrate_zzjg
                        }.lparams(-2, -2) {
                            topMargin = (wProportion * 40).toInt()
                        }
                        Text(28, "#303133", "税务登记证").lparams(-2, -2) {
                            leftMargin = (wProportion * 30).toInt()
                            topMargin = (wProportion * 20).toInt()
                        }
                        isv3 = ankoView({ ImageSubmissionView(it) }, theme = 0) {
                            demonstrate = R.mipmap.demonstrate_swdjz
                        }.lparams(-2, -2) {
                            topMargin = (wProportion * 40).toInt()
                        }
                    }
                    line().lparams(-1, 2) { topMargin = (wProportion * 40).toInt() }
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 100).toInt())
                        // The label width fixes where the input begins. These rows use 170 units,
                        // while the longer credit-code label below gets 230.
                        Text(28, "#4C4C4C", "公司名称", isBold = true).lparams((wProportion * 170).toInt(), -2) {
                            leftMargin = (wProportion * 30).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        // Setting background to null drops the default EditText underline, so only
                        // the separate divider lines mark the rows. textCursorDrawable swaps in
                        // the app's own cursor shape.
                        et1 = editText {
                            horizontalPadding = (wProportion * 30).toInt()
                            setMaxLines(1)
                            pSize(28)
                            hint = "请输入公司名称"
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                            textCursorDrawable(this, R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, (wProportion * 100).toInt()) {
                            // The input has 30-unit horizontal padding and 30-unit margins on each
                            // side, so its text starts 60 units after the end of the label's box.
                            horizontalMargin = (wProportion * 30).toInt()
                        }
                    }
                    line().lparams(-1, 2) { leftMargin = (wProportion * 30).toInt() }
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 100).toInt())
                        Text(28, "#4C4C4C", "统一社会信用代码", isBold = true).lparams((wProportion * 230).toInt(), -2) {
                            leftMargin = (wProportion * 30).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        et2 = editText {
                            horizontalPadding = (wProportion * 30).toInt()
                            setMaxLines(1)
                            pSize(28)
                            hint = "请输入18位数字或英文字母"
                            // maxLength(18) matches the 18 characters named in the hint. Which
                            // characters are allowed is left to setInputWithAccount.
                            maxLength(18)
                            setInputWithAccount()
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                            textCursorDrawable(this, R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, (wProportion * 100).toInt()) {
                            horizontalMargin = (wProportion * 30).toInt()
                        }
                    }
                    line().lparams(-1, 2) { leftMargin = (wProportion * 30).toInt() }
                    linearLayout {
                        // The click handler is on the whole row, so tapping either the label or
                        // the text starts getAD. tvAD itself takes no input.
                        throttleClicks { (owner as EnterpriseSettledActivity).getAD() }
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 100).toInt())
                        Text(28, "#4C4C4C", "公司地址", isBold = true).lparams((wProportion * 170).toInt(), -2) {
                            leftMargin = (wProportion * 30).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        tvAD = textView {
                            horizontalPadding = (wProportion * 30).toInt()
                            setMaxLines(1)
                            pSize(28)
                            hint = "请输入公司地址"
                            // rightDrawable places icon_next after the text as a cue that the row
                            // leads elsewhere.
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                        }.lparams(matchParent, (wProportion * 100).toInt()) {
                            horizontalMargin = (wProportion * 30).toInt()
                        }
                    }
                    line().lparams(-1, 2) { leftMargin = (wProportion * 30).toInt() }
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 100).toInt())
                        Text(28, "#4C4C4C", "详细地址", isBold = true).lparams((wProportion * 170).toInt(), -2) {
                            leftMargin = (wProportion * 30).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        et3 = editText {
                            horizontalPadding = (wProportion * 30).toInt()
                            setMaxLines(1)
                            pSize(28)
                            hint = "请输入公司详细地址"
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                            textCursorDrawable(this, R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, (wProportion * 100).toInt()) {
                            horizontalMargin = (wProportion * 30).toInt()
                        }
                    }
                    line().lparams(-1, 2) { leftMargin = (wProportion * 30).toInt() }
                    // The footer is a 576-unit tall #FAFAFA area with the button centred
                    // horizontally. With a 62-unit top margin and 88-unit height, the button spans
                    // units 62 to 150 of the footer.
                    verticalLayout {
                        backgroundColor = getColor("#FAFAFA")
                        gravity = Gravity.CENTER_HORIZONTAL
                        ankoView({ ButtonView(it) }, theme = 0) {
                            // The next button only calls complete(). No field is checked here, so
                            // any validation of et1 to et3, tvAD or the upload views belongs to
                            // the activity.
                            throttleClicks { (owner as EnterpriseSettledActivity).complete() }
                            setText("下一步", 36)
                        }.lparams((wProportion * 690).toInt(), (wProportion * 88).toInt()) {
                            topMargin = (wProportion * 62).toInt()
                        }
                    }.lparams(-1, (wProportion * 576).toInt())
                }.lparams(-1, -1)
            }.lparams(-1, -1)
        }
    }
}
