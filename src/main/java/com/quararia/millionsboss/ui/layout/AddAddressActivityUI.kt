/*
 * Builds the add-address form: a toolbar, five labelled edit rows separated by divider lines, a
 * default-address toggle row and a save button, stacked in one vertical layout. The view handles
 * are exposed as public lateinit fields that createView fills in, so callers read input through
 * them once the view is built. Every size except the toolbar height is a multiple of wProportion
 * truncated with toInt().
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView
import com.quararia.millionsboss.widget.EditView
import com.quararia.millionsboss.widget.editView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.alignParentRight

class AddAddressActivityUI : AnkoComponent<Any> {
    /**
     * These fields are assigned only inside createView, so reading any of them before createView
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var bar: AnkoToolBar
    lateinit var cv: CheckView
    lateinit var tvOK: ButtonView
    lateinit var ev1: EditView
    lateinit var ev2: EditView
    lateinit var ev3: EditView
    lateinit var ev4: EditView
    lateinit var ev5: EditView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            // Explicit LayoutParams fix the toolbar at 48dp tall, unlike every other size here,
            // which scales with wProportion.
            bar = ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
            }
            line("#fafafa").lparams(width = matchParent, height = (wProportion * 20).toInt())
            ev1 = editView("收货人", "请输入收货人姓名", 3) { }
                    .lparams(width = matchParent)
            // The toInt() truncation means that if wProportion were below 1, these 1-unit dividers
            // would be 0 pixels tall and disappear. For example, 0.9 * 1 gives 0.
            line().lparams(width = matchParent, height = (wProportion * 1).toInt()){
                        leftMargin = (wProportion * 30).toInt()
                    }
            // Only this row restricts its input, making it numeric and passing 11 to setMax.
            ev2 = editView("手机号码", "请输入手机号", 3) {
                setInputTypeNumber()
                setMax(11)
            }
                    .lparams(width = matchParent)
            line().lparams(width = matchParent, height = (wProportion * 1).toInt()){
                leftMargin = (wProportion * 30).toInt()
            }
            ev3 = editView("邮政编码", "请输入邮编（未知可不填）", 3) {

            }    .lparams(width = matchParent)
            line().lparams(width = matchParent, height = (wProportion * 1).toInt()){
                leftMargin = (wProportion * 30).toInt()
            }
            // This is the only row that passes 4 rather than 3 as its third argument.
            ev4 = editView("所在区域", "请选择所在省份、城市、区县", 4) {

            }   .lparams(width = matchParent)
            line().lparams(width = matchParent, height = (wProportion * 1).toInt()){
                leftMargin = (wProportion * 30).toInt()
            }
            ev5 = editView("详细地址", "街道、楼牌号等详细地址", 3) {

            }   .lparams(width = matchParent)
            line().lparams(width = matchParent, height = (wProportion * 1).toInt()){
                leftMargin = (wProportion * 30).toInt()
            }

            // The row has a fixed height of wProportion * 100. The label is on the left and the
            // toggle is on the right, and both are vertically centred.
            relativeLayout {
                Text(28, "#4C4C4C", "设为默认地址").lparams {
                    leftMargin = (wProportion * 30).toInt()
                    centerVertically()
                }
                // The two mipmap resources are passed as a pair; cv is the handle callers read for
                // the default-address choice.
                cv = ankoView({ CheckView(it) }, 0) {
                    setImageResources(R.mipmap.ckon, R.mipmap.ckoff)
                }.lparams(width = (wProportion * 102).toInt(), height = (wProportion * 62).toInt()) {
                    alignParentRight()
                    centerVertically()
                    // horizontalMargin sets both the left and right margins, and together with
                    // alignParentRight this keeps the toggle off the right edge.
                    horizontalMargin = (wProportion * 30).toInt()
                }
            }.lparams(width = matchParent, height = (wProportion * 100).toInt())
            tvOK = ankoView({ ButtonView(it) }, 0) {
                setText("保存",34,0)
            }.lparams((wProportion * 490).toInt(), (wProportion * 80).toInt()) {
                // This centres the button within the vertical layout, and the top margin separates
                // it from the toggle row.
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (wProportion * 50).toInt()
            }
        }
    }

}
