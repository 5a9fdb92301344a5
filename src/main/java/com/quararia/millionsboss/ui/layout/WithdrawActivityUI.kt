/*
 * Builds the withdrawal-request screen in code with Anko, as one vertical stack: toolbar, an
 * amount row, an amount input, a hint, two side-by-side channel cards, two input forms and a
 * submit button. Each view that callers need is kept in a public field as the tree is built, so
 * the fields are filled only after createView has run. All sizes except the 2 px dividers are
 * design units multiplied by wProportion and truncated with toInt(). The screen starts with the
 * rlYhk card drawn with a blue border and llYhk shown, while rlZfb has a grey border and llZfb is
 * hidden.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.EditView
import com.quararia.millionsboss.widget.editView
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WithdrawActivityUI : AnkoComponent<Any> {
    /**
     * Five slots that stay null until createView fills them. Indices 0 to 2 hold the fields inside
     * llYhk and indices 3 and 4 hold the fields inside llZfb, so code reading one form must use
     * only that form's index range.
     */
    var ets = arrayOfNulls<EditView>(5)

    /**
     * These lateinit fields are set only inside createView. Reading any of them before createView
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var et: EditText
    lateinit var tvOK: ButtonView
    lateinit var tvALL: TextView
    lateinit var tvRmb: TextView

    lateinit var rlYhk: RelativeLayout//银行卡选项框
    lateinit var rlZfb: RelativeLayout//支付宝选项框

    lateinit var llYhk: LinearLayout
    lateinit var llZfb: LinearLayout

    /**
     * Views are added in the order they are written, and that order is the top-to-bottom order on
     * screen. Scaled sizes truncate, so with wProportion 0.5 the 94-unit row becomes (0.5 ×
     * 94).toInt() = 47 px, and 0.5 × 1 for a divider gives 0 px.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            // The toolbar's layoutParams are replaced directly with a full-width, 48 dip-high
            // ViewGroup.LayoutParams instead of being set through lparams.
            ankoView({ AnkoToolBar(it) }, 0) {
                val toolWithheight = matchParent
                val toolBarSize = dip(48)
                layoutParams = ViewGroup.LayoutParams(toolWithheight, toolBarSize)
                title = "提现申请"
            }

            // A 20-unit tinted band that separates sections. The same call is used before the
            // channel chooser and before the forms.
            line("#fafafa").lparams(matchParent, (wProportion * 20).toInt())

            // The available-amount label stays at the left, vertically centred. tvALL is pinned to
            // the right edge by ALIGN_PARENT_RIGHT, and both sit inside a 94-unit-high row.
            relativeLayout {
                tvRmb = Text(textsize = 28, colorString = "#000000", content = "可提现金额：¥3500.64").apply {
                    layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                        leftMargin = (wProportion * 30).toInt()
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                }
                tvALL = Text(textsize = 28, colorString = "#5AC8FA", content = "全部提现").apply {
                    layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                        rightMargin = (wProportion * 30).toInt()
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                }
            }.lparams(matchParent, (wProportion * 94).toInt())

            // This divider is a fixed 2 px and is not scaled by wProportion.
            line().lparams(matchParent, 2)

            relativeLayout {
                // The currency sign sits at a 36-unit left margin. The input below starts at a
                // 50-unit margin, so its text begins to the right of the sign.
                Text(textsize = 28, colorString = "#000000", content = "¥").apply {
                    layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = (wProportion * 36).toInt()
                    }
                }

                // Setting background to null removes the default field underline and its padding.
                // maxLines 1 keeps the input to one line inside the fixed 100-unit height.
                et = editText {
                    horizontalPadding = (wProportion * 30).toInt()
                    maxLines = 1

                    pSize(32)
                    hint = "请输入提现金额"
                    gravity = Gravity.CENTER_VERTICAL
                    background = null
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(width = (wProportion * 408).toInt(), height = (wProportion * 100).toInt()) {
                    leftMargin = (wProportion * 50).toInt()
                }
            }.lparams(matchParent, (wProportion * 88).toInt())

            line().lparams(matchParent, 2)

            // This only shows the minimum amount as text. Nothing in this layout checks what the
            // user types into et.
            Text(textsize = 24, colorString = "#000000", content = "提示：最低提现金额为100元") {
                gravity = Gravity.CENTER_VERTICAL
                leftPadding = (wProportion * 36).toInt()
            }.lparams(matchParent, (wProportion * 88).toInt())
            //选择渠道
            line("#fafafa").lparams(matchParent, (wProportion * 20).toInt())
            // LinearLayout.LayoutParams is used here because the parent is the vertical layout, so
            // the margins take effect.
            Text(textsize = 24, colorString = "#000000", content = "请选择提现方式").apply {
                layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                    leftMargin = (wProportion * 30).toInt()
                    topMargin = (wProportion * 40).toInt()
                }
            }
            // Both cards are 336 by 106 units. The first is placed by its left margin and the
            // second by alignParentRight plus a right margin.
            relativeLayout {
                //银行卡
                rlYhk = relativeLayout {
                    // The border colour marks which card is selected: blue here, grey (#E5E5E5) on
                    // rlZfb. A change of selection has to recolour both cards.
                    setShape("#ffffff", wProportion * 16, 2, "#409EFF")
                    Text(textsize = 28, colorString = "#4D4D4D", content = "银行卡") {
                        leftDrawable(R.mipmap.tixian_yinlian, 58, 36, 10)
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }
                }.lparams(((wProportion * 336).toInt()), (wProportion * 106).toInt()) {
                    leftMargin = (wProportion * 30).toInt()
                }
                //支付宝
                rlZfb = relativeLayout {
                    setShape("#ffffff", wProportion * 16, 2, "#E5E5E5")
                    Text(textsize = 28, colorString = "#4D4D4D", content = "支付宝") {
                        leftDrawable(R.mipmap.chongzhi_zfb, 34, 36, 10)
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }
                }.lparams(((wProportion * 336).toInt()), (wProportion * 106).toInt()) {
                    rightMargin = (wProportion * 30).toInt()
                    alignParentRight()
                }
            }.lparams(wrapContent, wrapContent) {
                topMargin = (wProportion * 20).toInt()
                bottomMargin = (wProportion * 40).toInt()
            }

            line("#fafafa").lparams(matchParent, (wProportion * 20).toInt())
            // This form is visible at first and matches the blue-bordered card.
            llYhk = verticalLayout {
                // Each result of lparams is cast to EditView before it is stored. The init block
                // makes the field single-line and sets the keyboard action to Next.
                ets[0] = editView(text = "银行名称", hintString = "请输入银行名称", type = 3, init = {
                    et?.singleLine = true
                    et?.imeOptions = EditorInfo.IME_ACTION_NEXT
                }).lparams(matchParent, wrapContent) as EditView
                line().apply {
                    layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                }

                ets[1] = editView(text = "账户名", hintString = "请输入账户姓名", type = 3, init = {
                    et?.singleLine = true
                    et?.imeOptions = EditorInfo.IME_ACTION_NEXT
                }).lparams(matchParent, wrapContent) as EditView

                line().apply {
                    layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                }

                // The last field of each form (ets[2] and ets[4]) gets an empty init, so the Next
                // action is not set on it.
                ets[2] = editView(text = "银行卡号", hintString = "请输入银行卡号", type = 3, init = {
                }).lparams(matchParent, wrapContent) as EditView

                // The closing divider has no left margin, so it runs the full width. The dividers
                // between fields are indented by 30 units.
                line().apply {
                    layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt())
                }
            }

            llZfb = verticalLayout {
                // gone() is called before any field is added, so the form never shows at start.
                // Only one form is on screen when the view is first built.
                gone()
                ets[3] = editView(text = "支付宝账户名", hintString = "请输入支付宝账户姓名", type = 3, init = {
                    et?.singleLine = true
                    et?.imeOptions = EditorInfo.IME_ACTION_NEXT
                }).lparams(matchParent, wrapContent) as EditView
                line().apply {
                    layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }
                }

                ets[4] = editView(text = "支付宝账号", hintString = "请输入支付宝账号", type = 3, init = {
                }).lparams(matchParent, wrapContent) as EditView

                line().apply {
                    layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt())
                }
            }
            //提交
            tvOK = ankoView({ ButtonView(it) }, 0) {
                setText("立即提现", 34)
            }.lparams((wProportion * 690).toInt(), (wProportion * 88).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (wProportion * 60).toInt()
            }
        }
    }
}
