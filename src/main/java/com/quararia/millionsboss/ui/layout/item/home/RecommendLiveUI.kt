/*
 * Builds one recommended-live card as a 200 by 272 unit RelativeLayout. It holds a rounded square
 * cover centered at the top, a gradient time badge in the top-left corner and a bold title placed
 * below the cover by a margin. The cover starts loading debugUrl at creation, and the badge text
 * starts empty.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.relativeLayout

class RecommendLiveUI: AnkoComponent<Context> {
    lateinit var iv: SimpleDraweeView
    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams((wProportion * 200).toInt(), (wProportion * 272).toInt()).apply {
                horizontalMargin = (wProportion * 8).toInt()
            }

            // Center-cropped cover with a loading placeholder and rounded corners
            val coverRadius = wProportion * 10
            // The cover is 200 by 200, as wide as the card. The apply block adds rounding on top
            // of the factory's scaling and placeholders.
            iv = ankoView({ ctx ->
                SimpleDraweeView(ctx).apply {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }
            }, theme = 0) {
                // This runs inside the init block, so the request starts as soon as the view
                // exists.
                load(debugUrl)
            }.apply {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(coverRadius) }
            }.lparams((wProportion * 200).toInt(), (wProportion * 200).toInt()) {
                centerHorizontally()
            }

            // lparams sets no position rules, so the badge sits at the top-left. Because it is
            // added after the cover, it is drawn over the cover.
            tvTime = Text(20, "#ffffff", "") {
                getColor("#FF4403").let { startColor ->
                    getColor("#FD1450").let { endColor ->
                        SetGradientLR(startColor, endColor, radiusArray = floatArrayOf(wProportion * 10, wProportion * 10, 0.toFloat(), 0.toFloat(), wProportion * 10, wProportion * 10, 0.toFloat(), 0.toFloat()))
                        horizontalPadding = (wProportion * 10).toInt()
                    }
                }
            }.lparams()

            // A topMargin of 210 leaves a 10-unit gap below the 200-unit cover, and the title uses
            // the space that remains in the 272-unit card.
            tvTitle = Text(24, "#303133", isBold = true) {}.lparams {
                centerHorizontally(); topMargin = (wProportion * 210).toInt(); horizontalMargin = (wProportion * 12).toInt()
            }
        }
    }

}
