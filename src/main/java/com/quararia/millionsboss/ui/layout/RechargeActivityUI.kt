/*
 * Builds the gold-coin recharge screen in code with the Anko DSL and keeps handles to the views
 * that a caller must fill or wire up. createView puts a fixed toolbar and a spacer above a
 * scrolling column. That column holds a balance card, a three-column grid, WeChat and Alipay rows
 * that each have a CheckView, a pay button and the agreement text. Nearly every size is a
 * design-unit number multiplied by wProportion and truncated to an int. The lateinit fields are
 * assigned only while createView runs, and the only listener set here is the agreement link.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.gorechargeAgreement
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * Holds no state besides the view references below. Building the view again with the same instance
 * overwrites those references with the newest views.
 */
class RechargeActivityUI : AnkoComponent<Context> {
    /**
     * Returns the outer vertical layout. The toolbar and spacer sit outside the NestedScrollView,
     * so they stay fixed while the rest of the screen scrolls.
     */
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            // The 0 passed to ankoView is its theme argument, so no theme override is applied. The
            // toolbar is forced to 48dp high.
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "金币充值"
            }
            //使用分割线填充空
            line("#fafafa").lparams(width = LinearLayout.LayoutParams.MATCH_PARENT, height = (20 * wProportion).toInt())

            // Wraps the NestedScrollView, which holds everything below the spacer so it scrolls as
            // one column.
            constraintLayout {
                nestedScrollView {
                    verticalLayout{
                        relativeLayout {
                            // The card is 690x280 design units with a 30-unit margin on every
                            // side. For example, with wProportion 1.5 it measures 1035x420 px.
                            backgroundResource = R.mipmap.chongzhi_bg
                            Text(24, "#ffffff", "当前金币") {
                            }.lparams {
                                centerHorizontally()
                                topMargin = (wProportion * 80).toInt()
                            }
                            // The balance starts at "0" and sits 116 units from the card top,
                            // below the 80-unit caption. The caller writes the real amount through
                            // tvNum.
                            tvNum = Text(60, "#ffffff", "0") {
                            }.lparams {
                                centerHorizontally()
                                topMargin = (wProportion * 116).toInt()
                            }
                        }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 280).toInt()) {
                            margin = (wProportion * 30).toInt()
                        }

                        // The grid of options gets no adapter here, so it stays empty until the
                        // caller sets one on rcv. Its height is WRAP_CONTENT inside the scrolling
                        // column.
                        rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            layoutManager = GridLayoutManager(ui.ctx, 3)//列数
                            // The same 15-unit padding on all four sides spaces the grid cells
                            // from the edges.
                            var padding = (wProportion * 15).toInt()
                            setPadding(padding, padding, padding, padding)
                        }.lparams(width= ConstraintLayout.LayoutParams.MATCH_PARENT, height = ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                        }


                        line("#fafafa").lparams(width = LinearLayout.LayoutParams.MATCH_PARENT, height = (20 * wProportion).toInt())

                        // The WeChat row is exposed as rlWx so the caller can react to the whole
                        // 120-unit-high row. Its CheckView sits 30 units from the right edge,
                        // centred vertically.
                        rlWx = relativeLayout {
                            Text(28, "#4D4D4D", "微信支付") {
                                leftDrawable(R.mipmap.chongzhi_wx, 40, 40, 12)
                            }.lparams {
                                centerVertically()
                                leftMargin = (wProportion * 30).toInt()
                            }
                            // The CheckView is given the check_ok and check_no images. Which image
                            // shows, and which payment method starts selected, is left to
                            // CheckView and the caller.
                            cvWx = ankoView({ CheckView(it) }, 0) {
                                setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                            }.lparams(width = (wProportion * 40).toInt(), height = (wProportion * 40).toInt()) {
                                alignParentRight()
                                rightMargin = (wProportion * 30).toInt()
                                centerVertically()
                            }

                        }.lparams(width= LinearLayout.LayoutParams.MATCH_PARENT, height = (wProportion * 120).toInt()) {
                        }

                        // A 1-unit divider inset 30 units from the left. toInt truncates, so
                        // wProportion 1.5 gives 1 px here.
                        line("#fafafa").lparams(width = LinearLayout.LayoutParams.MATCH_PARENT, height = (1 * wProportion).toInt()){
                            leftMargin = (wProportion * 30).toInt()
                        }

                        // The Alipay row mirrors the WeChat row's sizes and margins, so changes to
                        // one should be made to both.
                        rlZfb = relativeLayout {
                            Text(28, "#4D4D4D", "支付宝") {
                                leftDrawable(R.mipmap.chongzhi_zfb, 40, 40, 12)
                            }.lparams {
                                centerVertically()
                                leftMargin = (wProportion * 30).toInt()
                            }
                            cvZfb = ankoView({ CheckView(it) }, 0) {
                                setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                            }.lparams(width = (wProportion * 40).toInt(), height = (wProportion * 40).toInt()) {
                                alignParentRight()
                                rightMargin = (wProportion * 30).toInt()
                                centerVertically()
                            }
                        }.lparams(width= LinearLayout.LayoutParams.MATCH_PARENT, height = (120 *wProportion).toInt()) {
                        }

                        line("#fafafa").lparams(width = LinearLayout.LayoutParams.MATCH_PARENT, height = (1 * wProportion).toInt()){
                            leftMargin = (wProportion * 30).toInt()
                        }

                        // The pay button is centred by its LinearLayout gravity and placed 58
                        // units below the last divider. Click handling is attached by the caller
                        // through tvOk.
                        tvOk = ankoView({ ButtonView(it) }, 0) {
                            setText("立即支付", 34)
                        }.lparams(width = (wProportion* 690).toInt(), height = (wProportion*88).toInt()) {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = (wProportion * 58).toInt()
                        }

                        // Only the blue title text in this line responds to taps, and it opens the
                        // recharge agreement using the context from ui.
                        horizontalLayout {
                            Text(24, "#A0A0A0", "支付即代表同意") {
                            }
                            Text(24, "#3385FF", "《充值服务协议》") {
                                throttleClicks { ui.ctx.gorechargeAgreement() }
                            }
                        }.lparams{
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = (wProportion * 40).toInt()
                        }
                        Text(24, "#A0A0A0", "温馨提示：金币充值成功后无法退款，不可提现") {
                        }.lparams{
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = (wProportion * 10).toInt()
                        }

                    }
                }

            }
        }
    }

    /**
     * Each field is set during createView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvNum: TextView
    lateinit var rcv: RecyclerView
    lateinit var rlWx: RelativeLayout
    lateinit var rlZfb: RelativeLayout
    lateinit var cvWx: CheckView
    lateinit var cvZfb: CheckView
    lateinit var tvOk: ButtonView
}
