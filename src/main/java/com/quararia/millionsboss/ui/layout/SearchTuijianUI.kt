/*
 * Anko layout for a fixed-size card with a rounded image at the left, a gradient status badge over
 * its top-left corner, and a column of title, head view and ID text to its right. No child uses
 * alignment rules, so every position comes from top and left margins in design units multiplied by
 * wProportion and truncated by toInt(). createView fills the lateinit fields so the caller can
 * bind data to the card's views afterwards.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.relativeLayout

class SearchTuijianUI : AnkoComponent<Context> {
    /**
     * Each of these lateinit views is assigned only inside createView, so reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var iv: SimpleDraweeView
    lateinit var tvStatus: TextView
    lateinit var tvTitle: TextView
    lateinit var hv: HeadView
    lateinit var tvID: TextView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {

        return with(ui) {
            relativeLayout {
                // The card is 690 wide with a 30 margin on each side, which makes 750 design units
                // in total before scaling.
                layoutParams = RelativeLayout.LayoutParams((690 * wProportion).toInt(), (198 * wProportion).toInt()).apply {
                    horizontalMargin = (30 * wProportion).toInt()
                }

                // The radius is scaled like the sizes but kept as a Float, because
                // RoundingParams.setCornersRadius takes pixels as a float.
                val cornerRadius = 10 * wProportion
                iv = simpleDraweeView {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(cornerRadius) }
                }.lparams(width = (160 * wProportion).toInt(), height = (160 * wProportion).toInt()) {
                    topMargin = (18 * wProportion).toInt()
                }

                // The badge has the same top margin as the image and no left margin, so it sits
                // over the image's top-left corner.
                tvStatus = Text(20, "#ffffff", "直播中") {
                    // rounded top-left and bottom-right corners only
                    SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), radiusArray = floatArrayOf(10f * wProportion, 10f * wProportion, 0f, 0f, 10f * wProportion, 10f * wProportion, 0f, 0f))
                    horizontalPadding = (10 * wProportion).toInt()
                    leftDrawable(R.mipmap.icon_liveing, 18, 18, 10)
                }.lparams {
                    topMargin = (18 * wProportion).toInt()
                }

                tvTitle = Text(24, "#303133", isBold = true) {
                }.lparams {
                    topMargin = (42 * wProportion).toInt()
                    // A left margin of 180 is the 160 image width plus a 20 gap, and the title,
                    // head view and ID rows all share it as one text column.
                    leftMargin = (180 * wProportion).toInt()
                }

                hv = headView(36, 20, "#606266").lparams {
                    // Top margins of 42, 86 and 132 stack the three right-hand rows from top to
                    // bottom.
                    topMargin = (86 * wProportion).toInt()
                    leftMargin = (180 * wProportion).toInt()
                }

                tvID = Text(24, "#999999", isBold = true) {
                }.lparams {
                    topMargin = (132 * wProportion).toInt()
                    leftMargin = (180 * wProportion).toInt()
                }
            }
        }
    }

}
