/*
 * Builds a fixed-size ranking badge row: a background image, a circular avatar on the left and a
 * two-line label to its right, with every size scaled by wProportion. createView must run before
 * setData, because setData writes to the lateinit avatar and text views that only createView
 * assigns. Calling setData first throws UninitializedPropertyAccessException. setData turns the
 * zero-based position into a one-based rank and loads the entry's headPortrait into the avatar.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white20Text

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class Top5QzUI : AnkoComponent<Context> {
    private lateinit var civ: SimpleDraweeView
    private lateinit var tv: TextView
    fun setData(it: Top5Qz, position: Int) {
        // Position is zero-based, so position 0 shows "TOP1" on the first line, and the text after
        // the newline goes on a second line.
        tv.text = "TOP${position + 1}\n已抢占"
        civ.load(it.headPortrait)
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // The row and its background view are both 160 by 74 units. With wProportion 1.5 that
            // is 240 by 111 pixels, because toInt truncates 111.0.
            layoutParams = RelativeLayout.LayoutParams((wProportion * 160).toInt(), (wProportion * 74).toInt())
            view {
                backgroundResource = R.mipmap.qiangzhantop5
            }.lparams((wProportion * 160).toInt(), (wProportion * 74).toInt())
            // round avatar with placeholder and failure image
            civ = ankoView({ ctx ->
                SimpleDraweeView(ctx).apply {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }
            }, 0) {}.apply {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                // Circle rounding makes the square 60-unit avatar display as a round image.
                hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
            }.lparams((wProportion * 60).toInt(), (wProportion * 60).toInt()) {
                centerVertically()
                // The avatar spans horizontal units 6 to 66. This matches the label's left margin
                // of 66, so the text begins right at the avatar's edge.
                leftMargin = (wProportion * 6).toInt()
            }
            tv = white20Text {
                centerInParent()
            }.lparams(wrapContent, wrapContent) {
                centerVertically()
                // The label is measured from the row's left edge, not from the avatar, so changing
                // the avatar's size or margin needs this value changed with it.
                leftMargin = (wProportion * 66).toInt()
            }
        }
    }

}
