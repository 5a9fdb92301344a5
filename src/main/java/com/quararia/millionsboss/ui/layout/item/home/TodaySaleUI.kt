/*
 * Builds a vertical section with Anko from three parts stacked top to bottom: a header row with a
 * title and a more label, a banner image with a gradient status label on top of it, and a
 * horizontally scrolling RecyclerView. Sizes are design numbers scaled by wProportion and
 * truncated by toInt. createView is the only place the four lateinit fields are assigned, so code
 * holding this component reads tvMore, iv, tvStatus or liveRcv only after it has run. No listeners
 * or data are attached here.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class TodaySaleUI:AnkoComponent<Context>{
    lateinit var tvMore: TextView
    lateinit var iv:SimpleDraweeView
    lateinit var tvStatus: TextView
    /**
     * Only the layout manager is set on liveRcv here; no adapter is attached in this view.
     */
    lateinit var liveRcv: RecyclerView
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui){
            verticalLayout {
                lparams(width = matchParent,height = wrapContent)
                // Header row of fixed scaled height 80; centerVertically on both children keeps
                // the title and the more label on one line.
                relativeLayout {
                    backgroundColorResource = R.color.white
                    Text(34, "#4F4F4F", "今日发售", false, true).lparams{
                        centerVertically()
                        leftMargin=(30* wProportion).toInt()
                    }
                    tvMore=Text(28, "#999999", "更多"){
                        rightDrawable(R.mipmap.icon_next,14,22,20)
                    }.lparams{
                        centerVertically()
                        alignParentRight()
                        // The 30 margin on each side matches the banner's horizontalMargin, so the
                        // header text lines up with the image edges.
                        rightMargin=(30* wProportion).toInt()
                    }
                }.lparams(width = matchParent,height = (80*wProportion).toInt()){
                    topMargin=(40* wProportion).toInt()
                }
                relativeLayout {
                    iv = ankoView({ SimpleDraweeView(it) }, theme = 0) {
                        hierarchy.apply {
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        // The placeholder and failure images are already set when load starts, so
                        // they can show while it runs or if it fails.
                        load(debugUrl)
                        hierarchy.apply {
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        val params = RoundingParams()
                        // For example, with wProportion at 2 each corner is rounded by 32 px.
                        params.setCornersRadius(16 * wProportion)
                        hierarchy.roundingParams = params
                    }.lparams(width = matchParent,height = (280*wProportion).toInt())
                    // Declared after the image so it draws over it. Without alignment rules it
                    // sits at the top-left, and its margin keeps it clear of the rounded corner:
                    // with wProportion at 1, the 20 px inset exceeds the 16 px corner radius.
                    tvStatus = Text(20, "#ffffff", "直播中") {
                        // Gradient badge with rounded top-left and bottom-right corners
                        SetGradientLR(
                            getColor("#FF4403"), getColor("#FD1450"), radiusArray = floatArrayOf(
                                10 * wProportion,
                                10 * wProportion,
                                0 * wProportion,
                                0 * wProportion,
                                10 * wProportion,
                                10 * wProportion,
                                0 * wProportion,
                                0 * wProportion
                            )
                        )
                        horizontalPadding = (10 * wProportion).toInt()
                        leftDrawable(R.mipmap.icon_liveing, 18, 18, 10)
                    }.lparams{
                        margin=(20* wProportion).toInt()
                    }
                }.lparams(width = matchParent,height = (280* wProportion).toInt()){
                    horizontalMargin = (30* wProportion).toInt()
                }
                liveRcv=ankoView({ RecyclerView(it) }, theme = 0){
                    horizontalPadding=(24* wProportion).toInt()
                    // HORIZONTAL with reverseLayout false lays items out left to right in one
                    // scrolling row; the padding of 24 is inside the RecyclerView, so items start
                    // 24 scaled in from each edge.
                    layoutManager = LinearLayoutManager(ui.ctx,RecyclerView.HORIZONTAL,false)
                }.lparams(width = matchParent,height = wrapContent){
                    // Height is wrapContent, so the row takes its height from the items that are
                    // laid out.
                    topMargin=(13* wProportion).toInt()
                }
            }
        }
    }
}
