/*
 * Builds the card shown in one grid cell. The card is rounded and white, and holds a
 * RelativeLayout. In that layout a cover image fills the top, a dark gradient covers the image's
 * lower part, and white ID and count labels sit on the gradient. A status view sits at the
 * top-left corner and a title lies below the image. Every size is a design unit multiplied by
 * wProportion, and the built views are kept in fields so their content can be set after
 * createView.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.LiveStatusView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin

class TabLiveUI : AnkoComponent<Context> {
    /**
     * These lateinit fields are assigned only inside createView; reading any of them before
     * createView has run throws UninitializedPropertyAccessException.
     */
    lateinit var cv: CardView
    lateinit var iv: SimpleDraweeView
    lateinit var tvID: TextView
    lateinit var tvNum: TextView
    lateinit var llStatus: LiveStatusView
    lateinit var tvTitle: TextView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        var t = cardView {
            // The card is 338 by 424 units; with 6 units of horizontal margin on each side it
            // takes 350 units of width in its parent.
            lparams((338 * wProportion).toInt(), (424 * wProportion).toInt()) {
                horizontalMargin = (wProportion * 6).toInt()
                verticalMargin = (wProportion * 10).toInt()
            }
            // Turning off both focus flags keeps the card itself from taking focus, in touch mode
            // or otherwise.
            isFocusable = false
            isFocusableInTouchMode = false
            setCardBackgroundColor(white)
            elevation = 8f
            // The 10-unit corner radius matches the top corner radii given to the image below, so
            // the image's top edge follows the card's rounded outline.
            radius = (wProportion * 10)
            relativeLayout {
                // RelativeLayout draws children in the order they are added, so this image is
                // painted first and every later view lies over it; it covers the top 336 of the
                // card's 424 units, leaving 88 below for the title.
                iv = ankoView({
                    SimpleDraweeView(it).apply {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, theme = 0) {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // Only the two top corners are rounded, so the image's bottom edge stays
                    // square where it meets the white area holding the title.
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadii((wProportion * 10f), (wProportion * 10f), 0f, 0f)
                    }
                }.lparams((338 * wProportion).toInt(), (336 * wProportion).toInt()) {
                    centerHorizontally()
                }
                textView {
                    // The overlay starts 136 units down and is 202 tall, so it spans units 136 to
                    // 338 and ends 2 units below the 336-unit image.
                    lparams((336 * wProportion).toInt(), (202 * wProportion).toInt()) {
                        centerHorizontally()
                        topMargin = (136 * wProportion).toInt()
                    }
                    // Black fading from alpha 0 at the top to 0.55 at the bottom darkens the image
                    // only where the white labels sit, so they stay readable over any picture.
                    bgHelper {
                        isGradient = true
                        startColor =
                            "#000000".color.changeAlpha(0.00f)
                        endColor = "#000000".color.changeAlpha(0.55f)
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    }
                }
                // Both labels sit 300 units down, inside the gradient band; the ID is held 28
                // units from the left edge, and the count 28 from the right through
                // alignParentRight.
                tvID = Text(textsize = 20, colorString = "#ffffff", content = "ID:343995", isBold = true) {
                }.lparams {
                    topMargin = (wProportion * 300).toInt()
                    leftMargin = (28 * wProportion).toInt()
                }
                tvNum = Text(textsize = 20, colorString = "#ffffff", content = "1.3w", isBold = true) {
                    centerInParent()
                    leftDrawable(R.mipmap.icon_people, 22, 22, 10)
                }.lparams {
                    topMargin = (wProportion * 300).toInt()
                    rightMargin = (28 * wProportion).toInt()
                    alignParentRight()
                }
                // With only a margin and no alignment rule, the status view sits 10 units in from
                // the top-left corner, over the image.
                llStatus = ankoView({ LiveStatusView(it) }, theme = 0) {}.lparams {
                    margin = (wProportion * 10).toInt()
                }
                // Starting 366 units down, 30 below the image's bottom edge, the title uses dark
                // text on the white card area with 12 units of margin on each side.
                tvTitle = Text(textsize = 24, colorString = "#303133", isBold = true) {
                }.lparams {
                    topMargin = (wProportion * 366).toInt()
                    horizontalMargin = (wProportion * 12).toInt()
                }
            }.lparams(matchParent, matchParent) {}
        }
        // The root card is stored in cv and is also the view that createView returns.
        cv = t
        t
    }
}
