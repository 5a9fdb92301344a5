/*
 * Builds, with Anko, a screen for choosing a payment method: a toolbar, a title, an amount panel,
 * two payment rows that each carry a check image, a confirm button and an agreement row with its
 * own check. Most sizes are design units multiplied by wProportion and truncated to Int, so with
 * wProportion 1.5 a height of 120 becomes 180 pixels. The class only builds views and keeps
 * references to them. Every lateinit field is assigned inside createView, so it must run before
 * any field is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Callers use the public fields to fill in text and react to taps after the tree is built; no
 * listeners or selection logic are set here.
 */
class SelectPaymentMethodActivityUI : AnkoComponent<Context> {

    lateinit var tvOk: ButtonView
    /**
     * Starts with empty text, so the panel shows no amount until a caller sets one.
     */
    lateinit var tvNum: TextView
    lateinit var tvTitle: TextView

    /**
     * The agreement check, 30 units square, centred in rlcv, which is a 70-unit square around it.
     */
    lateinit var cv: CheckView
    lateinit var rlcv: RelativeLayout
    /**
     * Each payment check is a separate CheckView; nothing in this layout stops both from being
     * selected at once.
     */
    lateinit var cvWx: CheckView
    lateinit var cvZfb: CheckView

    /**
     * The whole 120-unit payment rows, kept so a caller can react to the full row rather than only
     * the small check.
     */
    lateinit var rlWx: RelativeLayout
    lateinit var rlZfb: RelativeLayout
    override fun createView(ui: AnkoContext<Context>): View {
        return with(ui) {
            verticalLayout {
                backgroundColor = white
                // The second argument of ankoView is a theme resource; 0 applies none. The toolbar
                // height is a fixed 48dp and is not scaled by wProportion.
                ankoView({ AnkoToolBar(it) }, 0) {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                    title = "选择支付方式"
                }
                line("#fafafa")
                .lparams {
                    // A 20-unit band in the same colour as the panel separates the toolbar from
                    // the title.
                    height = (20 * wProportion).toInt()
                    width = matchParent
                }
                tvTitle = Text(28, "#4D4D4D", "示例平台项目").lparams {
                    leftMargin = (30 * wProportion).toInt()
                    topMargin = (38 * wProportion).toInt()
                }
                relativeLayout {
                    setShape("#FAFAFA", wProportion * 10)
                    tvNum = Text(36, "#4D4D4D", "", isBold = true).lparams {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    // This empty text is not stored in a field and sits 28 units above the panel's
                    // bottom edge.
                    Text(24, "#4D4D4D", "").lparams {
                        bottomMargin = (28 * wProportion).toInt()
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                }.lparams {
                    width = (672 * wProportion).toInt()
                    height = (220 * wProportion).toInt()
                    // CENTER_HORIZONTAL works here because the parent is the vertical layout, so
                    // the 672-unit panel is centred across the screen.
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (24 * wProportion).toInt()
                }
                relativeLayout {
                    Text(28, "#4D4D4D", "微信支付") {
                        leftDrawable(R.mipmap.chongzhi_wx, 40, 40, 12)
                    }.lparams {
                        leftMargin = (30 * wProportion).toInt()
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    cvWx = ankoView({ CheckView(it) }, 0) {
                        setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                    }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()) {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        rightMargin = (30 * wProportion).toInt()
                    }
                }.lparams {
                    width = matchParent
                    height = (120 * wProportion).toInt()
                }.apply {
                    rlWx = this
                }
                line("#fafafa")
                .lparams {
                    // Truncation matters at this size: with wProportion 0.9, 1 × 0.9 truncates to
                    // 0, and the divider has no height.
                    height = (1 * wProportion).toInt()
                    width = matchParent
                    leftMargin = (30 * wProportion).toInt()
                }
                relativeLayout {
                    Text(28, "#4D4D4D", "支付宝") {
                        leftDrawable(R.mipmap.chongzhi_zfb, 40, 40, 12)
                    }.lparams {
                        leftMargin = (30 * wProportion).toInt()
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    cvZfb = ankoView({ CheckView(it) }, 0) {
                        setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                    }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()) {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        rightMargin = (30 * wProportion).toInt()
                    }
                }.lparams {
                    width = matchParent
                    height = (120 * wProportion).toInt()
                }.apply {
                    rlZfb = this
                }
                line("#fafafa")
                .lparams {
                    height = (1 * wProportion).toInt()
                    width = matchParent
                    leftMargin = (30 * wProportion).toInt()
                }
                // The confirm button is 690 units wide and centred the same way as the panel.
                tvOk = ankoView({ ButtonView(it) }, 0) {
                    setText("立即充值", 34)
                }.lparams {
                    width = (690 * wProportion).toInt()
                    height = (88 * wProportion).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = (58 * wProportion).toInt()
                }
                // Agreement row: checkbox followed by the terms text
                horizontalLayout {
                    gravity = Gravity.CENTER
                    // The 70-unit box is the layout parameter given in the empty lparams block
                    // below, not wrap_content.
                    rlcv = relativeLayout {
                        cv = ankoView({ CheckView(it) }, 0) {
                            setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                        }.lparams((30 * wProportion).toInt(), (30 * wProportion).toInt()) {
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }.lparams((70 * wProportion).toInt(), (70 * wProportion).toInt()) {}
                    // These texts are not kept in fields, so their words and colours are fixed at
                    // build time.
                    Text(24, "#808080", "我已阅读并接受") {
                    }.lparams {
                    }
                    Text(24, "#00BAFF", "《示例平台服务说明》") {
                    }.lparams {
                    }
                }.lparams(matchParent, wrapContent) {
                    // Width is matchParent, so the CENTER gravity above centres the checkbox and
                    // both texts as one group.
                    topMargin = (62 * wProportion).toInt()
                }
            }
        }
    }
}
