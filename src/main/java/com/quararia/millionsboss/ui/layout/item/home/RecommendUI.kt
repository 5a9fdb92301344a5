/*
 * Builds one home-screen section as a vertical stack of three parts: a header row with a bold
 * title and a right-aligned "更多" link, a rounded banner image with a gradient "直播中" badge laid
 * over its corner, and a horizontal list. Every size is a multiple of wProportion converted with
 * toInt(), so the whole section scales by that one factor. createView must run before the three
 * public views are read.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.getColor

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Fills in tvMore, iv and liveRcv during createView so callers can bind them afterwards. Reading
 * any of them before createView runs throws UninitializedPropertyAccessException.
 */
class RecommendUI : AnkoComponent<Context> {
    lateinit var tvMore: TextView
    lateinit var iv: SimpleDraweeView
    lateinit var liveRcv: RecyclerView
    /**
     * The root fills the parent's width and wraps its content's height. Its children stack top to
     * bottom in the order they are added here. toInt() truncates each scaled size. For example, if
     * wProportion were 1.5, the 30-unit margins become 45 px and the 13-unit top margin becomes 19
     * px, since 19.5 is truncated.
     */
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            // The header row is 80 units tall with 40 units of space above it. Both texts are
            // centred vertically in it. The title sits 30 units from the left edge and tvMore sits
            // 30 units from the right edge.
            relativeLayout {
                backgroundColorResource = R.color.white
                Text(34, "#4F4F4F", "推荐商机", isBold = true).lparams(wrapContent, wrapContent) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = (wProportion * 30).toInt()
                }
                tvMore = Text(28, "#999999", "更多") {
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                }.lparams(wrapContent, wrapContent) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (wProportion * 30).toInt()
                }
            }.lparams(matchParent, (wProportion * 80).toInt()) {
                topMargin = (wProportion * 40).toInt()
            }

            // This container is the same 280-unit height as the image inside it. A RelativeLayout
            // child with no positioning rules sits at the top-left, and later children are drawn
            // on top of earlier ones. So the badge added after the image overlays the image's
            // top-left corner. The 30-unit side margins line the banner up with the header text.
            relativeLayout {
                iv = ankoView({
                    SimpleDraweeView(it).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                    load(debugUrl)
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // Fresco clips the image to 16-unit rounded corners so it matches the rounded
                    // badge.
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(wProportion * 16)
                    }
                }.lparams(matchParent, (wProportion * 280).toInt())

                Text(20, "#ffffff", "直播中") {
                    // rounded on the top-left and bottom-right corners only
                    SetGradientLR(
                        getColor("#FF4403"), getColor("#FD1450"),
                        radiusArray = floatArrayOf(
                            wProportion * 10,
                            wProportion * 10,
                            0F,
                            0F,
                            wProportion * 10,
                            wProportion * 10,
                            0F,
                            0F
                        )
                    )
                    horizontalPadding = (wProportion * 10).toInt()
                    leftDrawable(R.mipmap.icon_liveing, 18, 18, 10)
                }.lparams(wrapContent, wrapContent) {
                    // The 20-unit margin on every side insets the badge 20 units from the image's
                    // top and left edges rather than leaving it flush with the corner.
                    margin = (wProportion * 20).toInt()
                }
            }.lparams(matchParent, (wProportion * 280).toInt()) {
                horizontalMargin = (wProportion * 30).toInt()
            }
            // Only the horizontal layout manager is set here. The adapter must be supplied through
            // liveRcv.
            liveRcv = ankoView({ RecyclerView(it) }, 0) {
                horizontalPadding = (wProportion * 24).toInt()
                // Setting reverseLayout to false keeps the first adapter item at the start edge,
                // with items scrolling horizontally.
                layoutManager = LinearLayoutManager(ui.ctx, RecyclerView.HORIZONTAL, false)

            }.lparams(matchParent, wrapContent) {
                // The 13-unit top margin separates the list from the banner above it.
                topMargin = (wProportion * 13).toInt()
            }
        }
    }

}
