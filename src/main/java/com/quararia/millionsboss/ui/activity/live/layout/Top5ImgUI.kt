/*
 * Builds a vertical layout holding one round avatar image and fills it from a Top entry.
 * createView must run before setData, because setData writes to the image view that createView
 * assigns.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.Top
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.verticalLayout

class Top5ImgUI : AnkoComponent<Context> {

    /**
     * Assigned only inside createView, so reading it before the view is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivHead: SimpleDraweeView

    /**
     * Shows the pic_load image until headPortrait arrives, and keeps it if loading fails.
     */
    fun setData(top: Top) {
        ivHead.load(top.headPortrait)
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            // Width and height both scale by wProportion and are truncated by toInt, so a
            // wProportion of 1.5 gives a 90 by 90 square with a left margin of 3.
            ivHead = simpleDraweeView {
                hierarchy.apply {
                    // CENTER_CROP fills the whole square and crops any overflow, so no gaps show
                    // inside the circle.
                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
            }.lparams((wProportion * 60).toInt(), (wProportion * 60).toInt()) {
                leftMargin = (wProportion * 2).toInt()
            }
            ivHead.apply {
                hierarchy.apply {
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
            }

            // circle
            var roundParams: RoundingParams = RoundingParams()
            // Clips the square view to its inscribed circle.
            roundParams.setRoundAsCircle(true)
            ivHead.hierarchy.roundingParams = roundParams
        }
    }
}
