/*
 * Builds one shop goods cell with Anko: a vertical column holding a square cover with rounded
 * corners, then a title and a price, each sized by multiplying a design value by wProportion. The
 * three view fields are assigned only inside createView, so reading them before it runs throws
 * UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout.item.goods

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout

class ShopGoodsItemUI: AnkoComponent<Context> {
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvTitle: TextView
    lateinit var tvPrice: TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            // The width equals the cover's side, so the text wraps to the cover's width. With the
            // 20-unit right margin, each cell takes 240 units, or 360 px when wProportion is 1.5.
            layoutParams = LinearLayout.LayoutParams((wProportion * 220).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = (wProportion * 20).toInt()
            }

            // Center-cropped cover with a loading placeholder and rounded corners
            val coverRadius = wProportion * 10
            // The factory sets scaling and placeholders, and the apply block adds corner rounding
            // from coverRadius.
            ivCover = ankoView({ ctx ->
                SimpleDraweeView(ctx).apply {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }
            }, theme = 0) {}.apply {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(coverRadius) }
            }.lparams((wProportion * 220).toInt(), (wProportion * 220).toInt())

            // maxLine caps long titles at two lines.
            tvTitle = Text(24, "#363636", maxLine = 2) {
                topPadding = (wProportion * 16).toInt()
            }

            tvPrice = Text(36, "#F2263F") {
                topPadding = (wProportion * 16).toInt()
            }
        }
    }

}
