/*
 * Builds, with Anko, a white elevated card whose children are stacked by a frame and placed by
 * margins rather than by a linear flow: a cover image, a time badge, a count badge, a single-line
 * title and a headView at the bottom. Every size is a design unit multiplied by wProportion. The
 * views are kept in lateinit fields so that callers can fill them after createView has built the
 * card.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class FsygItemUI:AnkoComponent<Context>{
    /**
     * These fields are assigned only inside createView, so reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvTime: TextView
    lateinit var tvNum: TextView
    lateinit var tvTitle: TextView
    lateinit var hv: HeadView

    /**
     * The card itself is returned as the root view. Its children overlap freely, which is why each
     * position below depends on the margins chosen for the other views.
     */
    override fun createView(ui: AnkoContext<Context>): CardView=ui.run{
        cardView {
            // With wProportion at 0.5, for example, the card is (0.5 * 326).toInt() = 163 px tall
            // and the side margins are 15 px each.
            layoutParams = FrameLayout.LayoutParams(matchParent, (wProportion * 326).toInt()).apply{
                horizontalMargin=(wProportion * 30).toInt()
                topMargin = (wProportion * 20).toInt()
                bottomMargin = (wProportion * 10).toInt()
            }
            setCardBackgroundColor(white)
            elevation = 8f
            radius = wProportion * 10
            val leftRadius=wProportion * 10
            val rightRadius=wProportion * 10
            // only the top corners of the cover are rounded
            ivCover = simpleDraweeView {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().apply {
                    setCornersRadii(leftRadius, rightRadius, 0f, 0f)
                }
            }.lparams(width = (wProportion * 650).toInt(), height = (wProportion * 200).toInt()){
                gravity= Gravity.CENTER_HORIZONTAL
                topMargin=(wProportion * 20).toInt()
            }
            // A margin of 20 on every side places this badge at the cover's top-left corner, drawn
            // over the image, and its corner radii reuse the cover's 10-unit value.
            tvTime=Text(20, "#ffffff", "3.20 18:00"){
                SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), radiusArray = floatArrayOf(
                        wProportion * 10, wProportion * 10, 0f, 0f,
                        wProportion * 10, wProportion * 10, 0f, 0f))
                horizontalPadding=(wProportion * 10).toInt()
            }.lparams(wrapContent, wrapContent){
                margin=(wProportion * 20).toInt()
            }
            tvNum=Text(18, "#ffffff", "9500人预约"){
                horizontalPadding=(wProportion * 10).toInt()
                verticalPadding=(wProportion * 2).toInt()
                // The badge background is black with changeAlpha(0.49f) applied, so the cover
                // stays visible underneath it.
                backgroundDrawable=GradientDrawable().apply {
                    gradientType=GradientDrawable.LINEAR_GRADIENT
                    setColor(getColor("#000000").changeAlpha(0.49f))
                    cornerRadius=wProportion * 15
                }
                horizontalPadding=(wProportion * 10).toInt()
            }.lparams(wrapContent, wrapContent){
                gravity=Gravity.RIGHT
                // A top margin of 180 sets this badge over the lower right of the cover, which
                // ends at unit 220.
                topMargin=(wProportion * 180).toInt()
                rightMargin=(wProportion * 30).toInt()
            }
            tvTitle=Text(24, "#303133", isSingleLine = true){
            }.lparams(wrapContent, wrapContent){
                // A top margin of 230 leaves a 10-unit gap below the cover's bottom edge at 220.
                topMargin=(wProportion * 230).toInt()
                horizontalMargin=(wProportion * 36).toInt()
            }
            hv=headView(36, 20, "#606266").lparams(wrapContent, wrapContent){
                // This view is anchored to the card's bottom edge instead of using a top margin,
                // so it follows the card's scaled height.
                gravity=Gravity.BOTTOM
                leftMargin=(wProportion * 36).toInt()
                bottomMargin=(wProportion * 12).toInt()
            }
        }
    }
}
