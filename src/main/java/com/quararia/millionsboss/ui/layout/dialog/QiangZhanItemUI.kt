/*
 * Builds one fixed-height row: a square cover image on the left, a bold title and a description to
 * its right, and two equal-sized buttons at the bottom right. Every child is placed by absolute
 * margins inside a RelativeLayout, and createView assigns the five lateinit fields that binding
 * code then fills.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertical
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class QiangZhanItemUI : AnkoComponent<Context> {
    lateinit var ivCover:SimpleDraweeView
    lateinit var tvTitle :TextView
    lateinit var tvContent : TextView
    lateinit var tvHezuo : TextView
    lateinit var tvOK : ButtonView
    override fun createView(ui: AnkoContext<Context>) = with(ui){
        relativeLayout {
            // The row height is fixed at 218 units, which is why children use fixed top margins
            // instead of being aligned relative to each other.
            lparams(matchParent, (wProportion*218).toInt())
            // The same image is shown while loading and after a failed load, and CENTER_CROP fills
            // the square by cropping instead of letterboxing.
            ankoView({ SimpleDraweeView(it) }, 0) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                ivCover = this
            }.lparams((wProportion*160).toInt(), (wProportion*160).toInt()){
                centerVertical()
                leftMargin = (wProportion*30).toInt()
            }
            tvTitle = Text(28, "#303133", isBold = true).lparams(wrapContent, wrapContent){
                leftMargin = (wProportion*210).toInt()
                rightMargin = (wProportion*30).toInt()
                topMargin = (wProportion*18).toInt()
            }
            // Capped at two lines so the description stays above the buttons, which start at 138
            // units.
            tvContent = Text(20, "#606266", maxLine = 2).lparams(wrapContent, wrapContent){
                leftMargin = (wProportion*210).toInt()
                rightMargin = (wProportion*30).toInt()
                topMargin = (wProportion*68).toInt()
            }

            // Its 170-unit right margin equals the pay button's 30-unit margin plus its 120-unit
            // width plus 20, so the two buttons sit side by side with a 20-unit gap.
            tvHezuo = Text(22, "#F20101", "我想合作"){
                this.gravity = Gravity.CENTER
                bgHelper{
                    strokeWidth = 1
                    strokeColor = "#F20101".getColor()
                    solidColor = white
                    // A radius of 20 units is half the 40-unit height, so both ends are fully
                    // rounded.
                    setRadius(20*wProportion)
                }
            }.lparams((wProportion*120).toInt(), (wProportion*40).toInt()){
                rightMargin = (wProportion*170).toInt()
                topMargin = (wProportion*138).toInt()
                alignParentRight()
            }
            tvOK = ankoView({ ButtonView(it) }, 0) {
                setText("抢占支付", 22, 1)
            }.lparams((wProportion*120).toInt(), (wProportion*40).toInt()){
                rightMargin = (wProportion*30).toInt()
                // A 138-unit top margin plus the 40-unit height ends at 178, leaving 40 units of
                // the 218-unit row below both buttons.
                topMargin = (wProportion*138).toInt()
                alignParentRight()
            }
        }
    }
}
