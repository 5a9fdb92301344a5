/*
 * Builds a row of two rounded white cards placed side by side, with sizes scaled by wProportion.
 * The left card stacks a background view, a center-cropped SimpleDraweeView and a hidden re-upload
 * prompt. The right card holds a frame whose background comes from demonstrate, with a fixed
 * caption bar along its bottom. Clicks on the left card go through throttleClicks to clickAction,
 * and load(url) fills the image and reveals the prompt.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.white28Text
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.visible
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

class ImageSubmissionView(context: Context): FrameLayout(context) {
    /**
     * Empty by default, so taps do nothing until a caller assigns an action; it is read at click
     * time, so it can be replaced after construction.
     */
    var clickAction: () -> Unit = {}

    lateinit var img: SimpleDraweeView
    lateinit var tvAgain: TextView
    lateinit var cv: CardView
    lateinit var rightView: FrameLayout

    /**
     * The default 0 is stored without running the setter, so the right frame has no background
     * until a resource id is assigned.
     */
    var demonstrate = 0
        set(value) {
            rightView.setBackgroundResource(value)
            field = value
        }

    init {
        relativeLayout {
            layoutParams = FrameLayout.LayoutParams(matchParent, 200.wProportion())

            cv = cardView {
                setCardBackgroundColor(white)
                radius = 10f.wProportion()
                elevation = 0f
                view {
                    backgroundResource = R.mipmap.bg1591163575
                }.lparams(matchParent, matchParent)

                // Added after the background view and before the prompt, so a loaded picture
                // covers the background and the prompt draws above the picture.
                img = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                }.lparams(matchParent, matchParent)
                // Stays invisible until load makes it visible.
                tvAgain = white28Text("点击重新上传") {
                    invisible()
                    centerInParent()
                    bgHelper {
                        solidColor = black.changeAlpha(0.5f)
                        radius = wProportion * 18
                    }
                }.lparams((202.wProportion()), (36.wProportion())) {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    bottomMargin = 20.wProportion()
                }
            }.lparams(336.wProportion(), 200.wProportion()){
                leftMargin = 30.wProportion()
            }

            cardView {
                setCardBackgroundColor(white)
                radius = 10f.wProportion()
                elevation = 0f

                rightView = frameLayout {
                }.lparams(matchParent, matchParent)
                white28Text("查看示例") {
                    backgroundColor = black.changeAlpha(0.5f)
                    centerInParent()
                }.lparams(matchParent, 52.wProportion(
                )){
                    gravity = Gravity.BOTTOM
                }
            }.lparams(336.wProportion(), 200.wProportion()){
                rightMargin = 30.wProportion()
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }
        // Only the left card gets a click handler; the right card has none here.
        cv.throttleClicks {
            clickAction()
        }
    }

    fun load(url: String) {
        // The 672 and 400 here are twice the card's 336 by 200 layout figures.
        img.load(url, 672, 400)
        tvAgain.visible()
    }
}
