/*
 * Builds a fixed-height white row for a goods list, holding a check control, a cropped product
 * image, a title of up to two lines, two price lines along the bottom, and a gradient label at the
 * bottom right. Only createView assigns the lateinit view fields, so it must run before any caller
 * reads or updates them. Every size and margin is a design value multiplied by wProportion and
 * truncated to Int, so the whole row scales with that factor.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.CheckView

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class ChooseGoodsUI: AnkoComponent<Context> {
    lateinit var iv: SimpleDraweeView
    lateinit var cv: CheckView
    lateinit var tvTitle: TextView
    lateinit var tvPrice: TextView
    lateinit var tvSale: TextView
    lateinit var tvQiangZhan:TextView
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            // The row is 200 units tall with a 20 unit top gap; for example, a wProportion of 0.5
            // gives a 100 px row with a 10 px gap.
            layoutParams = RelativeLayout.LayoutParams(matchParent, (200 * wProportion).toInt()).apply {
                topMargin = (20 * wProportion).toInt()
            }
            backgroundColor = white
            cv = ankoView({ CheckView(it) }, 0) {
                setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
            }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()) {
                centerVertically()
                leftMargin = (30 * wProportion).toInt()
            }
            // The image is a 160 unit square starting 100 units from the left, which keeps it
            // clear of the check view, since that view spans 30 to 70.
            iv = ankoView({ SimpleDraweeView(it) }, 0) {
                hierarchy.apply {
                    // CENTER_CROP fills the whole square, and because the placeholder and failure
                    // images are the same resource, a failed load looks the same as one still
                    // loading.
                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
                // The image starts loading debugUrl as soon as the view is built.
                load(debugUrl)
            }.lparams((160 * wProportion).toInt(), (160 * wProportion).toInt()) {
                centerVertically()
                leftMargin = (100 * wProportion).toInt()
            }
            tvTitle = Text(30, "#4D4D4D", maxLine = 2).lparams(matchParent, wrapContent) {
                // 290 equals the image's left margin of 100, plus its width of 160, plus a 30 unit
                // gap, so all the text columns line up just right of the image.
                leftMargin = (290 * wProportion).toInt()
                rightMargin = (30 * wProportion).toInt()
                topMargin = (36 * wProportion).toInt()
            }
            tvSale = Text(24, "#000000", "\u00a5122.00") {
                // This replaces the "#000000" colour passed to Text with black at 40% alpha.
                textColor = black.changeAlpha(0.4f)
            }.lparams {
                alignParentBottom()
                leftMargin = (290 * wProportion).toInt()
                bottomMargin = (65 * wProportion).toInt()
            }
            // tvPrice spans the full width at 28 units from the bottom, while tvSale sits higher
            // at 65 units, both starting at the 290 column.
            tvPrice = Text(30, "#D20102", "\uffe51500.00", isBold = true).lparams(matchParent, wrapContent) {
                alignParentBottom()
                leftMargin = (290 * wProportion).toInt()
                bottomMargin = (28 * wProportion).toInt()
            }
            // This view is added after tvPrice and shares its bottom margin, so in this
            // RelativeLayout it draws over the right end of the full-width price line.
            tvQiangZhan = Text(20, "#FFFFFF", "设为抢占", isBold = true) {
                centerInParent()
                SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), 20 * wProportion)
            }.lparams((104 * wProportion).toInt(), (40 * wProportion).toInt()) {
                alignParentBottom()
                alignParentRight()
                rightMargin = (30 * wProportion).toInt()
                bottomMargin = (28 * wProportion).toInt()
            }
        }
    }
}
