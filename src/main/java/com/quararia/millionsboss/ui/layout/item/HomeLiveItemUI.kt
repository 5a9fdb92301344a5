/*
 * Builds the view for one live-stream card with Anko. A cover image with rounded corners fills the
 * card. A filled badge holding a live label and a count overlays its top-left corner. A bottom bar
 * with a circular avatar, a name and a right-aligned count overlays the lower part of the image.
 * Every size is a multiple of wProportion, so the whole card scales with that one factor. The
 * images load debugUrl and all texts are fixed strings.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

//直播的item UI
class HomeLiveItemUI : AnkoComponent<Context> {

    /**
     * Assigned only inside createView, so reading it before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iv: SimpleDraweeView

    override fun createView(ui: AnkoContext<Context>): View {
        return ui.run {
            relativeLayout {
                layoutParams = RelativeLayout.LayoutParams(matchParent, wrapContent).apply {
                    // Every size and margin below is a multiple of wProportion; here 5 units on
                    // each side and 20 units above separate stacked cards.
                    horizontalMargin = (wProportion * 5).toInt()
                    topMargin = (wProportion * 20).toInt()
                }
                // Theme 0 means the view is created without a themed context.
                iv = ankoView({ SimpleDraweeView(it) }, 0) {
                    val round = wProportion * 8
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // The placeholder and failure images are set again after load, so the
                    // hierarchy ends with pic_load in both slots whatever load set.
                    load(debugUrl)
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    //设置圆角
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(round) }
                }.lparams(matchParent, (wProportion * 348).toInt())

                // Without any RelativeLayout rules the badge sits at the parent's top-left, drawn
                // over the cover image because it is added later.
                linearLayout {
                    gravity = Gravity.CENTER_VERTICAL
                    orientation = LinearLayout.HORIZONTAL
                    setShape("#B6090C", wProportion * 8)
                    Text(20, "#ffffff", "直播中") {
                        leftDrawable(R.mipmap.icon_liveing, 18, 18, 10)
                    }.lparams {
                        leftMargin = (wProportion * 10).toInt()
                    }
                    Text(20, "#ffffff", "9856") {
                        leftDrawable(R.mipmap.icon_people, 18, 18, 10)
                    }.lparams {
                        leftMargin = (wProportion * 10).toInt()
                    }
                }.lparams((wProportion * 188).toInt(), (wProportion * 40).toInt())

                // With a height of 80 units and a top margin of 268, the bar ends at 268 + 80 =
                // 348, exactly the cover image's bottom edge.
                relativeLayout {
                    ankoView({ SimpleDraweeView(it) }, 0) {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                        load(debugUrl)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                        // Rounding as a circle turns the square 50 × 50 avatar into a disc.
                        hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
                    }.lparams((wProportion * 50).toInt(), (wProportion * 50).toInt()) {
                        leftMargin = (wProportion * 9).toInt()
                        centerVertically()
                    }
                    Text(20, "#ffffff", "某某某直播") {
                    }.lparams(wrapContent, wrapContent) {
                        // The avatar spans 9 + 50 = 59 units from the left, so this margin of 68
                        // leaves a 9-unit gap before the name.
                        leftMargin = (wProportion * 68).toInt()
                        centerVertically()

                    }
                    Text(20, "#ffffff", "1.5万") {
                        leftDrawable(R.mipmap.icon_soucang, 28, 24, 24)
                    }.lparams(wrapContent, wrapContent) {
                        rightMargin = (wProportion * 10).toInt()
                        // The count is pinned to the bar's right edge, while the avatar and name
                        // are laid out from the left.
                        alignParentRight()
                        centerVertically()
                    }
                }.lparams(matchParent, (wProportion * 80).toInt()) {
                    topMargin = (wProportion * 268).toInt()
                }
            }
        }


    }
}
