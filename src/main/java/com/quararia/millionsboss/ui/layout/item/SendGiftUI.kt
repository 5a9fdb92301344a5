/*
 * Builds a gift notice in code: a rounded translucent text bar, with a round avatar over its left
 * end, a gift icon over its right end and a count label just past the bar's right edge. The root
 * and the bar get fixed ids 1 and 2, and the other views are pinned to the bar through id 2, so
 * these ids must stay unique and unchanged. All sizes are design pixels multiplied by wProportion.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.wrapContent

class SendGiftUI : AnkoComponent<Context> {

    /**
     * The four views are assigned only inside createView, so reading them before it runs throws.
     */
    lateinit var ivHead: SimpleDraweeView
    lateinit var ivIcon: SimpleDraweeView
    lateinit var tvNum: TextView
    lateinit var tv: TextView

    override fun createView(ui: AnkoContext<Context>): ConstraintLayout = with(ui) {
        constraintLayout{
            lparams(wrapContent, wrapContent)
            id = 1
            tv = Text(28, "#ffffff", "张三疯") {
                gravity = Gravity.CENTER_VERTICAL

                // Replaces the text set by Text with two lines, where the appended line is drawn
                // at 6/7 of the base size.
                text = (SpannableStringUtils.getBuilder("张三疯").append("\n送出火箭").setProportion(6/7f)).create()
                id = 2
                // The padding keeps the text clear of the overlaid images: on the left the avatar
                // takes 8 + 68 = 76 of the 86 units, and on the right the icon takes 12 + 130 =
                // 142 of the 150 units.
                leftPadding = (86 * wProportion).toInt()
                rightPadding = (150 * wProportion).toInt()
                bgHelper {
                    solidColor = "#000000".color.changeAlpha(0.28f)
                    // A radius of 42 is half the bar height of 84, so both ends are fully round.
                    radius = 42 * wProportion
                }
            }.lparams(wrapContent, (84 * wProportion).toInt()) {
                leftToLeft = 1
                topToBottom = 1
                bottomToTop = 1

                leftMargin = (wProportion*30).toInt()
            }

            ivHead = ankoView({ SimpleDraweeView(it) }, 0) {
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                load(debugUrl)
            }.apply {
                // round avatar, applied once the view is attached
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                // Circle rounding is added here, and the placeholder and failure images are set
                // again after the builder block.
                hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
            }.lparams((68 * wProportion).toInt(), (68 * wProportion).toInt()){
                topToBottom = 2
                bottomToTop = 2
                leftToLeft = 2

                leftMargin = (wProportion*8).toInt()
            }

            // No image is loaded here, so it shows the placeholder until a caller loads a gift
            // image.
            ivIcon = ankoView({ SimpleDraweeView(it) }, 0) {
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
            }.lparams((130 * wProportion).toInt(), (130 * wProportion).toInt()){
                topToBottom = 2
                bottomToTop = 2
                // Because the icon is 130 tall and the bar is 84, the icon extends beyond the bar
                // above and below.
                rightToRight = 2

                rightMargin = (wProportion*12).toInt()
            }

            horizontalLayout {

                tvNum = Text(40, "#ffffff", "10", false, true) {
                    horizontalPadding = (wProportion*40).toInt()
                    gravity = Gravity.CENTER
                    leftDrawable(R.mipmap.chenghao, 30, 30, 5)
                    id = 3
                }.lparams(wrapContent, wrapContent)
            }.lparams(wrapContent, wrapContent) {
                topToBottom = 2
                bottomToTop = 2
                // The count starts at the bar's right edge and is centered on the bar vertically.
                leftToRight = 2
            }
        }
    }
}
