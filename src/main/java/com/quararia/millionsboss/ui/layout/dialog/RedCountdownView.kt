/*
 * Builds a red-envelope style countdown layout in code with Anko: a RelativeLayout stacks a
 * background image, a round avatar, a fixed caption, a countdown widget and a close button. Every
 * child is centred horizontally and placed vertically by its top margin. Each size is a design
 * value times wProportion, cut to whole pixels. The caller reads ivHead, cdv and ivClose after
 * createView to load the avatar, drive the countdown and handle closing.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import com.quararia.millionsboss.widget.redCountdownView

class RedCountdownView: AnkoComponent<Context> {

    /**
     * These lateinit fields are set only while createView runs, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivHead: SimpleDraweeView
    lateinit var cdv: com.quararia.millionsboss.widget.RedCountdownView
    lateinit var ivClose: View

    override fun createView(ui: AnkoContext<Context>) = with(ui){

        relativeLayout {

            // Added first so later children draw over it; with wProportion 0.5 it becomes 191 by
            // 228 px.
            view {
                backgroundResource = R.mipmap.bg_hongbao
            }.lparams((382 * wProportion).toInt(), (456 * wProportion).toInt()){
                centerHorizontally()
            }


            ivHead = simpleDraweeView {
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
            }.apply {
                hierarchy.apply {
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)

                    // circular avatar
                    val rp = RoundingParams()
                    rp.setRoundAsCircle(true)
                    hierarchy.roundingParams = rp
                }
            }.lparams((100 * wProportion).toInt(), (100 * wProportion).toInt()){
                centerHorizontally()
                topMargin = (50 * wProportion).toInt()
            }

            // The avatar spans 50 to 150 design units, so a top margin of 170 puts this caption
            // just under it.
            Text(20, "#ffffff", "示例公司").lparams{
                centerHorizontally()
                topMargin = (170 * wProportion).toInt()
            }

            cdv = redCountdownView{

            }.lparams((156 * wProportion).toInt(), (156 * wProportion).toInt()){
                centerHorizontally()
                topMargin = (238 * wProportion).toInt()
            }

            ivClose = view {
                backgroundResource = R.mipmap.btn_close

            }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()){
                // The background is 456 design units tall, so a top margin of 494 places the close
                // button below it, not over it.
                topMargin = (494 * wProportion).toInt()
                centerHorizontally()
            }

        }
    }
}
