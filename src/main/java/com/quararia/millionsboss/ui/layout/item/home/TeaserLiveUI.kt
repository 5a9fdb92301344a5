/*
 * Builds the card for one live teaser item: a 200 by 300 CardView, scaled by wProportion, with a
 * square cover image at the top, a "直播中" status badge, a title and a HeadView at the bottom.
 * CardView is a FrameLayout, so its children stack on top of each other, and only gravity and
 * margins place them. The badge therefore overlaps the image's top-left corner, and the title is
 * pushed below the image by its top margin. iv, tvStatus, tvTitle and hv are lateinit and are
 * assigned only inside createView, so callers must run createView before reading them.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin

class TeaserLiveUI : AnkoComponent<Context> {
    lateinit var iv: SimpleDraweeView
    lateinit var tvStatus:TextView
    lateinit var tvTitle:TextView
    lateinit var hv:HeadView

    override fun createView(ui: AnkoContext<Context>): CardView = with(ui) {
        cardView {
            // Both sides are multiplied before truncation. For example, with wProportion 1.5 the
            // card is 300 by 450 px and its margin is 12 px.
            layoutParams = FrameLayout.LayoutParams((200f * wProportion).toInt(), (300 * wProportion).toInt()).apply {
                margin = (8 * wProportion).toInt()
            }
            setCardBackgroundColor(white)
            elevation = 8f
            // The corner radius uses the same 10f * wProportion as the image rounding below, so
            // the image corners match the card's corners.
            radius = 10f * wProportion
            // Cover image with rounded corners, showing the debug url until real data is bound
            iv = ankoView({
                SimpleDraweeView(it).apply {
                    hierarchy.apply {
                        // CENTER_CROP fills the whole square and cuts off whatever overflows, so
                        // non-square covers lose their edges rather than leaving gaps.
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }
            }, theme = 0) {
                load(debugUrl)
            }.apply {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                // All four image corners get the card's radius, so the rounded image does not poke
                // past the card's rounded corners.
                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(10f * wProportion) }
            }.lparams(width = (200f * wProportion).toInt(),height = (200f*wProportion).toInt()){
                gravity = Gravity.CENTER_HORIZONTAL
            }
            tvStatus = Text(20, "#ffffff", "直播中"){
                // The eight radii are read as four corner pairs. Pairs one and three are rounded
                // to the card radius, and pairs two and four stay square, so the badge is rounded
                // on two diagonal corners.
                SetGradientLR(getColor("#FF4403"),getColor("#FD1450"), radiusArray = floatArrayOf(10f*wProportion,10f*wProportion,0f,0f,10f*wProportion,10f*wProportion,0f,0f))
                horizontalPadding = (10f*wProportion).toInt()
            }.lparams(WRAP_CONTENT,WRAP_CONTENT)
            tvTitle = Text(24, "#303133", isBold = true){
            }.lparams(WRAP_CONTENT,WRAP_CONTENT) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (210*wProportion).toInt()
                horizontalMargin = (12f*wProportion).toInt()
            }
            // Bottom gravity with bottomMargin anchors the head view 12 scaled units above the
            // card's bottom, whatever the title's height.
            hv = headView(36, 20, "#606266").lparams(WRAP_CONTENT, WRAP_CONTENT) {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                horizontalMargin = (16 * wProportion).toInt()
                bottomMargin = (12f*wProportion).toInt()
            }
        }
    }
}
