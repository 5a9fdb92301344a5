/*
 * Builds an item view with the Anko DSL: a white vertical column whose first row holds a check
 * view, a rounded cover card and a title column, and whose second row holds two buttons aligned to
 * the right. createView creates every child, stores the ones a caller must update in the lateinit
 * fields and returns the root LinearLayout. Callers set content through those fields, so
 * createView must run first. Sizes and margins pass through wProportion.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.CheckView
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MyLiveUI2 : AnkoComponent<Context> {
    /**
     * Like every lateinit field here, this is assigned only inside createView, so reading it
     * before that call throws UninitializedPropertyAccessException.
     */
    lateinit var cv: CheckView
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvStatus: TextView
    lateinit var tvTitle: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var hv: HeadView
    lateinit var hlbj: LinearLayout
    lateinit var tvsj: ButtonView
    lateinit var tvsc: ButtonView
    lateinit var tvNum: TextView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            backgroundColor = white
            // The root sets its own LayoutParams because no enclosing lparams call applies to it:
            // it fills the width and wraps its height.
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            horizontalLayout {
                // theme = 0 builds the view from the given context as is, without a theme wrapper;
                // the same holds for the ButtonView calls below.
                cv = ankoView({ CheckView(it) }, theme = 0) {
                    setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                }.lparams(44.wProportion, 44.wProportion) {
                    gravity = Gravity.CENTER_VERTICAL
                    rightMargin = 22.wProportion
                }
                cardView {
                    // The card's radius matches cornerRadius, which the image's RoundingParams use
                    // below, so the clipped card and the rounded image share one corner shape.
                    radius = wProportion * 10
                    setCardBackgroundColor(getColor("#ffffff"))
                    val cornerRadius = wProportion * 10
                    ivCover = ankoView({
                        SimpleDraweeView(it).apply {
                            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                            hierarchy.setFailureImage(R.mipmap.pic_load)
                        }
                    }, theme = 0) {
                        // RoundingParams are set in the init block, after the factory lambda, so
                        // they can read cornerRadius from the enclosing cardView scope.
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                        val params = RoundingParams()
                        params.setCornersRadius(cornerRadius)
                        hierarchy.roundingParams = params
                    }.lparams(matchParent, matchParent)
                    // The status badge is placed first inside the card with a 105 by 30 size; its
                    // start and end gradient colours run left to right.
                    tvStatus = Text(18, "#ffffff", "回放") {
                        leftDrawable(R.mipmap.icon_huifang, 14, 16, 6)
                        centerInParent()
                        horizontalPadding = 8.wProportion
                        bgHelper {
                            val dp = wProportion * 10
                            // Only the first pair of values is nonzero, so the badge rounds a
                            // single corner and the rest stay square.
                            radiusArray = floatArrayOf(dp, dp, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                            isGradient = true
                            startColor = getColor("#FD1450")
                            endColor = getColor("#FF4403")
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    }.lparams(105.wProportion, 30.wProportion) {}
                    tvNum = Text(18, "#ffffff", "9500人观看") {
                        leftDrawable(R.mipmap.icon_huifang, 14, 16, 6)
                        centerInParent()
                        horizontalPadding = 8.wProportion
                        bgHelper {
                            val dp = wProportion * 10
                            // This badge's nonzero pair sits at a different position than
                            // tvStatus's, so the two badges round different corners. The fill is
                            // black at half alpha.
                            radiusArray = floatArrayOf(0f, 0f, 0f, 0f, dp, dp, 0f, 0f)
                            solidColor = getColor("#000000").changeAlpha(0.5f)
                        }
                    }.lparams(wrapContent, 30.wProportion) {
                        // The left margin of 105 equals tvStatus's width of 105, so the count
                        // badge begins where the status badge ends.
                        leftMargin = 105.wProportion
                    }
                }.lparams(300.wProportion, 200.wProportion)
                // The title column's height of 200 matches the card's height of 200. Because hv is
                // aligned to the parent's bottom, its bottom edge lines up with the card's bottom
                // edge.
                relativeLayout {
                    // maxLine = 2 limits the title to two lines next to the cover.
                    tvTitle = Text(24, "#303133", "星辰示例发布会星辰示例发布会星辰示例…", maxLine = 2).lparams()
                    hv = headView(36, 20, "#606266").lparams {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                }.lparams(matchParent, 200.wProportion) {
                    leftMargin = 20.wProportion
                }
            }.lparams(matchParent, wrapContent) {
                // The 30 horizontal margin here and the 30 right margin on the button row line up
                // both rows' right edges.
                horizontalMargin = 30.wProportion
                topMargin = 30.wProportion
                bottomMargin = 14.wProportion
            }
            // hlbj keeps a reference to the whole button row, so a caller can handle the two
            // buttons together.
            hlbj = horizontalLayout {
                tvsj = ankoView({ ButtonView(it) }, theme = 0) {
                    setText("上架", 24, 8)
                }.lparams(88.wProportion, 44.wProportion) {}
                tvsc = ankoView({ ButtonView(it) }, theme = 0) {
                    setText("删除", 24, 7)
                }.lparams(88.wProportion, 44.wProportion) {
                    leftMargin = 44.wProportion
                }
            }.lparams(wrapContent, wrapContent) {
                // Gravity.RIGHT inside the vertical root pushes the wrap-content button row to the
                // right edge.
                gravity = Gravity.RIGHT
                rightMargin = 30.wProportion
                bottomMargin = 18.wProportion
            }
        }
    }
}
