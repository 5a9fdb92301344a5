/*
 * Builds, with Anko, one white row of fixed height that shows a live session. On the left is a
 * rounded cover image inside a card, with a gradient status tag and a dimmed viewer-count label on
 * top of it. To the right are a two-line title and a head view. Every size is a design unit times
 * wProportion, truncated to int. createView stores the inner views in the lateinit fields so
 * callers can fill them in later.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.centerVertically

class MyLiveUI : AnkoComponent<Context> {
    /**
     * These fields are assigned only inside createView, so reading any of them before createView
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvStatus: TextView
    lateinit var tvNum: TextView
    lateinit var tvTitle: TextView
    lateinit var hv: HeadView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {
            relativeLayout {
                // For example, with wProportion 0.5 the row is 198 * 0.5 = 99 px tall; the other
                // sizes scale in the same way.
                lparams(matchParent, (wProportion * 198).toInt())
                backgroundColor = white
                cardView {
                    radius = wProportion * 10
                    setCardBackgroundColor("#ffffff".color)
                    // This local shadows the card's radius property and is captured below, so the
                    // image is rounded with the card's radius.
                    val radius = wProportion * 10
                    // default hierarchy is set up before the view is added
                    ivCover = ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
                            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                            hierarchy.setFailureImage(R.mipmap.pic_load)
                        }
                    }, 0) {}
                    ivCover.apply {
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                        // The image hierarchy is rounded with the same radius as the card, so the
                        // cover's corners match the card's corners.
                        hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(radius) }
                    }.lparams(matchParent, matchParent)
                    tvStatus = Text(18, "#ffffff", "回放") {
                        leftDrawable(R.mipmap.icon_huifang, 14, 16, 6)
                        centerInParent()
                        horizontalPadding = (wProportion * 8).toInt()
                        bgHelper {
                            radiusArray = floatArrayOf(wProportion * 10, wProportion * 10, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                            isGradient = true
                            startColor = "#FD1450".color
                            endColor = "#FF4403".color
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    }.lparams((wProportion * 105).toInt(), (wProportion * 30).toInt())
                    tvNum = Text(18, "#ffffff", "9500人观看") {
                        leftDrawable(R.mipmap.icon_huifang, 14, 16, 6)
                        centerInParent()
                        horizontalPadding = (wProportion * 8).toInt()
                        bgHelper {
                            radiusArray = floatArrayOf(0f, 0f, 0f, 0f, wProportion * 10, wProportion * 10, 0f, 0f)
                            // The label background is black at half opacity, so the cover stays
                            // visible behind the count text.
                            solidColor = "#000000".color.changeAlpha(0.5f)
                        }
                    }.lparams(wrapContent, (wProportion * 30).toInt()) {
                        leftMargin = (wProportion * 105).toInt()
                    }
                }.lparams((wProportion * 214).toInt(), (wProportion * 160).toInt()) {
                    centerVertically()
                    leftMargin = (wProportion * 30).toInt()
                }
                // The title is capped at two lines, and its 270-unit left margin leaves a 26-unit
                // gap after the card.
                tvTitle = Text(24, "#303133", "云帆网络发布会云帆网络发布会云帆网网络网…", maxLine = 2)
                    .lparams(wrapContent, wrapContent) {
                        leftMargin = (wProportion * 270).toInt()
                        rightMargin = (wProportion * 30).toInt()
                        topMargin = (wProportion * 20).toInt()
                    }
                // The head view starts at the same 270-unit column and is placed 134 units down,
                // below the title's start at 20.
                hv = headView(36, 20, "#606266").lparams(wrapContent, wrapContent) {
                    leftMargin = (wProportion * 270).toInt()
                    topMargin = (wProportion * 134).toInt()
                }
            }
        }
    }
}
