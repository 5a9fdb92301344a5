/*
 * Builds, in code, a centered vertical column with a round image, a name line, a fixed welcome
 * message and an open-shop button. The image, name view and button are lateinit and assigned only
 * in createView, so reading them before createView runs throws. All sizes and margins scale
 * through wProportion, so the layout keeps its proportions across screen widths.
 */
package com.quararia.millionsboss.ui

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class NoShopUI : AnkoComponent<Context> {
    lateinit var bv: ButtonView
    lateinit var civ: SimpleDraweeView
    lateinit var tvName: TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui) {
            verticalLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
                gravity = Gravity.CENTER
                // Placeholder and failure images are set both in the builder block and in apply;
                // the apply block also adds circular rounding.
                civ = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // On the 142 by 142 square this rounding crops the image to a full circle.
                    val roundingParams = RoundingParams()
                    roundingParams.setRoundAsCircle(true)
                    hierarchy.roundingParams = roundingParams
                }.lparams(width = 142.wProportion, height = 142.wProportion)
                // Given only size and colour here; the caller fills in the name through tvName.
                tvName = Text(32, "#232323").lparams {
                    topMargin = 26.wProportion
                }
                Text(
                    24,
                    "#A1A1A1",
                    "欢迎加入万商之家，在这里你可以0元免费开店哦～\n马上创建你的店铺售卖商品吧！"
                ).lparams {
                    topMargin = 18.wProportion
                }
                // Kept in bv so the caller can attach the click action.
                bv = ankoView({ ButtonView(it) }, 0) {
                    setText("立即开店", 28)
                }.lparams(width = 336.wProportion, height = 76.wProportion) {
                    topMargin = 66.wProportion
                }
            }
        }
    }
}
