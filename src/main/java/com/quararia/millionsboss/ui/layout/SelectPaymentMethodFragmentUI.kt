/*
 * Builds, with the Anko layout DSL, a bottom-dialog payment picker as one vertical stack: a header
 * row with a title and a close view, a divider, a large price line, a section label, two
 * selectable rows each pairing a label with a CheckView, and a confirm button. The views a host
 * needs to use are kept in lateinit fields. Nothing here sets the price, handles clicks or links
 * the two CheckViews, so that wiring is left to the caller.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.CheckView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class SelectPaymentMethodFragmentUI : AnkoComponent<Context> {

    /**
     * All of these are assigned only inside createView, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivClose: View
    lateinit var rlWx: RelativeLayout
    lateinit var rlZfb: RelativeLayout
    lateinit var cvWx: CheckView
    lateinit var cvZfb: CheckView
    lateinit var tvOK: ButtonView
    lateinit var tvPrice: TextView

    /**
     * Returns the vertical layout as the root view. Calling it again builds fresh views and
     * repoints every field at them.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            // With wrapContent height, the dialog is as tall as the sum of its children and their
            // margins.
            lparams(matchParent, wrapContent)
            bgBottomDialog()
            relativeLayout {
                Text(28, "#ffffff", "支付").lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    // Sizes are design units multiplied by wProportion and truncated by toInt. For
                    // example, if wProportion were 1.44, then 42 × 1.44 = 60.48, giving 60 px.
                    leftMargin = (wProportion * 42).toInt()
                }
                // A plain View that only shows a background image; any click handling is attached
                // by the host.
                ivClose = view {
                    backgroundResource = R.mipmap.gif_close
                }.lparams((wProportion * 50).toInt(), (wProportion * 50).toInt()) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (wProportion * 30).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.lparams((wProportion * 750).toInt(), (wProportion * 88).toInt())
            transparentline().lparams(matchParent, 1)
            // Created without text; the host fills in the price later.
            tvPrice = Text(48, "#ffffff") {
                centerInParent()
            }.lparams(matchParent, (wProportion * 204).toInt())
            Text(28, "#ffffff", "支付方式") {
            }.lparams {
                leftMargin = (wProportion * 96).toInt()
            }

            rlWx = relativeLayout {
                Text(28, "#ffffff", "微信支付") {
                    centerInParent()
                    leftDrawable(R.mipmap.chongzhi_wx, 76, 67, 12)
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                // Passing theme = 0 inflates the CheckView with the surrounding context and no
                // extra theme.
                cvWx = ankoView({ CheckView(it) }, theme = 0) {
                    setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                }.lparams((wProportion * 56).toInt(), (wProportion * 56).toInt()) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (wProportion * 98).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.lparams(matchParent, (wProportion * 152).toInt()) {
                // This margin of 96 matches the section label above, so the rows and the divider
                // line up under it.
                leftMargin = (wProportion * 96).toInt()
            }

            transparentline().lparams(matchParent, 1) {
                leftMargin = (wProportion * 96).toInt()
            }

            rlZfb = relativeLayout {
                Text(28, "#ffffff", "支付宝") {
                    centerInParent()
                    leftDrawable(R.mipmap.chongzhi_zfb, 76, 76, 12)
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                // Set up the same way as the first row's CheckView but kept as a separate
                // instance, so checking one does not affect the other.
                cvZfb = ankoView({ CheckView(it) }, theme = 0) {
                    setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                }.lparams((wProportion * 56).toInt(), (wProportion * 56).toInt()) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (wProportion * 98).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.lparams(matchParent, (wProportion * 152).toInt()) {
                leftMargin = (wProportion * 96).toInt()
            }

            tvOK = ankoView({ ButtonView(it) }, theme = 0) {
                setText("确认支付", 34)
            }.lparams((wProportion * 600).toInt(), (wProportion * 88).toInt()) {
                // Inside the vertical layout this centres the 600-unit-wide button, and
                // verticalMargin adds 50 units both above and below it.
                gravity = Gravity.CENTER_HORIZONTAL
                verticalMargin = (wProportion * 50).toInt()
            }
        }
    }
}
