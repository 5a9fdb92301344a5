/*
 * Lays out the pending-withdrawal screen as a white column. The column holds a titled toolbar, a
 * thin separator strip, a status image, two text lines and a rounded outlined button. Only the
 * button is kept, in `tvOK`, so the caller can react to it; every other view is static. Apart from
 * the 48dp toolbar, every size is a design value scaled by `wProportion`.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.getWhite
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AnkoToolBar
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class WithdrawalSuccessActivityUI : AnkoComponent<Any> {

    lateinit var tvOK: TextView

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {

        verticalLayout {



            backgroundColor = getWhite()
            // Centring here places each child on the vertical axis of the column, because the
            // children below keep their own widths instead of matching the parent.
            gravity = Gravity.CENTER_HORIZONTAL

            val tvToolBar = AnkoToolBar(context).apply {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "提现申请"
            }
            addView(tvToolBar)


            // Sizes are design units scaled by wProportion, so with a proportion of 0.5 this 20
            // becomes 10 px.
            line("#fafafa").lparams(matchParent, (20 * wProportion).toInt())

            // The image is set as the background of a plain view, so it stretches to fill the
            // scaled 200x200 box. With a proportion of 0.5, the box is 100x100 px and sits 120 px
            // below the separator.
            view {
                backgroundResource = R.mipmap.dengdai
            }.lparams((200 * wProportion).toInt(),(200 * wProportion).toInt()){
                topMargin = (240 * wProportion).toInt()
            }

            Text(32, "#000000", "审核中").lparams(){
                topMargin = (60 * wProportion).toInt()
            }

            Text(28, "#303133", "你的提现申请正在审核中，我们会在\n1-3工作个日内处理完毕请耐心等待").lparams(){
                topMargin = (10 * wProportion).toInt()
            }

            // The height is 80 and the radius is 40, so the radius equals half the height and the
            // button gets fully rounded ends. The stroke width of 2 is passed without scaling.
            tvOK = Text(20, "#F20101", "完成",  init = {
                gravity = Gravity.CENTER
                setShape("#ffffff", radius = 40f * wProportion,strokeWidth = 2, strokeColor = "#F20101")
            }).lparams((200 * wProportion).toInt(), (80 * wProportion).toInt()){
                topMargin = (64 * wProportion).toInt()
            }

        }
    }
}
