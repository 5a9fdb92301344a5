/*
 * Builds one row of a shop item list as a RelativeLayout: a cover image on the left, the title,
 * sale and price texts beside it, and a status label and two buttons on the right above a bottom
 * divider. Each size and margin is a design value multiplied by wProportion and truncated to Int.
 * createView fills the lateinit fields with the views it creates, so those fields can be read only
 * after it has run.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LineView

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor

class MyShopItemUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            // The row height is 218 design units, which every child's top margin and height below
            // must fit inside.
            layoutParams = RelativeLayout.LayoutParams(matchParent, (218 * wProportion).toInt())
            // Passing 0 as the theme id leaves the view on the parent's theme; the placeholder and
            // the failure image are the same drawable.
            ivCover = ankoView({ SimpleDraweeView(it) }, 0) {
                hierarchy.apply {
                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
            }.lparams(
                (148 * wProportion).toInt(),
                (148 * wProportion).toInt()
            ) {
                // A 148-unit cover centred in the 218-unit row leaves 35 units above and below it.
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = (34 * wProportion).toInt()
            }
            // The left margin 208 is the 34-unit cover margin plus the 148-unit cover plus a
            // 26-unit gap, so the title never overlaps the image.
            tvTitle = Text(28, maxLine = 2) {
                textColor = "#000000".getColor().changeAlpha(0.48f)
            }.lparams {
                leftMargin = (208 * wProportion).toInt()
                rightMargin = (176 * wProportion).toInt()
                topMargin = (32 * wProportion).toInt()
            }
            tvStatus = Text(24, "#FF3B30", "上架中").lparams {
                topMargin = (32 * wProportion).toInt()
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rightMargin = (32 * wProportion).toInt()
            }
            // The texts set here are initial values that stay on screen until something writes
            // through tvPrice or tvStatus.
            tvPrice = Text(28, "#FF3B30", "¥122.00").lparams {
                leftMargin = (208 * wProportion).toInt()
                topMargin = (152 * wProportion).toInt()
            }
            tvSale = Text(28, "#000000", "¥122.00") {
                textColor = black.changeAlpha(0.4f)
            }.lparams {
                leftMargin = (208 * wProportion).toInt()
                topMargin = (114 * wProportion).toInt()
            }

            tvSc = ankoView({ ButtonView(it) }, 0) {
                setText("删除", 24, 8)
            }.lparams(
                (110 * wProportion).toInt(),
                (48 * wProportion).toInt()
            ) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // This right margin is tvXj's 32-unit margin plus its 110-unit width plus 10,
                // placing this button 10 units left of tvXj.
                rightMargin = (152 * wProportion).toInt()
                // The 140-unit top plus the 48-unit height ends at 188, within the 218-unit row.
                topMargin = (140 * wProportion).toInt()
            }
            tvXj = ankoView({ ButtonView(it) }, 0) {
                setText("下架", 24, 8)
            }.lparams(
                (110 * wProportion).toInt(),
                (48 * wProportion).toInt()
            ) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rightMargin = (32 * wProportion).toInt()
                topMargin = (140 * wProportion).toInt()
            }

            ankoView({ LineView(it) }, 0) {
                bgColor = "#ffffff".getColor()
            }.lparams(matchParent, 1) {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }

    /**
     * Every one of these fields throws UninitializedPropertyAccessException if read before
     * createView has assigned it.
     */
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvTitle: TextView
    lateinit var tvStatus: TextView
    lateinit var tvSale: TextView
    lateinit var tvPrice: TextView
    lateinit var tvSc: ButtonView
    lateinit var tvXj: ButtonView
}
