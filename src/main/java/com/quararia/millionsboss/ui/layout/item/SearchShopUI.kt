/*
 * Builds one row of a shop search result list: a rounded, bordered logo on the left and the shop
 * name in bold beside it. createView must run first, because it assigns the lateinit views that
 * setData later fills from a SearchShop. Every size is a design number multiplied by wProportion
 * and then cut to an int.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.SearchShop
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

//搜索店铺列表项 UI
class SearchShopUI : AnkoComponent<Context> {

    /**
     * Assigned only inside createView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvName: TextView
    private lateinit var civ: SimpleDraweeView
    private lateinit var tvNum: TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        horizontalLayout {
            gravity = Gravity.CENTER_VERTICAL
            // The row height scales with the screen: with wProportion 0.5, 152 * 0.5 gives 76
            // pixels, and toInt drops any fraction.
            layoutParams = LinearLayout.LayoutParams(matchParent, (152 * wProportion).toInt())
            relativeLayout {
                civ = simpleDraweeView {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // This corner radius matches the stroke radius set below, so the border's
                    // curve lines up with the clipped image.
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(12 * wProportion) }
                }.lparams(width = (112 * wProportion).toInt(), height = (112 * wProportion).toInt())
                // 圆角描边边框，覆盖在图片上
                textView {
                    // The RelativeLayout draws its children in order, so this same-sized view is
                    // drawn on top of the image.
                    bgHelper {
                        // A fully transparent fill lets the image show through, so only the
                        // 2-pixel grey stroke is visible.
                        solidColor = white.changeAlpha(0f)
                        strokeWidth = 2
                        strokeColor = "#D8D8D8".color
                        setRadius(12 * wProportion)
                    }
                }.lparams(width = (112 * wProportion).toInt(), height = (112 * wProportion).toInt())
            }.lparams(width = (112 * wProportion).toInt(), height = (112 * wProportion).toInt()) {
                leftMargin = (40 * wProportion).toInt()
            }
            verticalLayout {
                tvName = Text(28, "#2A2A2A", isBold = true)
                        .lparams(width = wrapContent, height = wrapContent)
            }.lparams(width = wrapContent, height = wrapContent) {
                rightMargin = (30 * wProportion).toInt()
                leftMargin = (16 * wProportion).toInt()
            }
        }
    }

    fun setData(data: SearchShop) {
        // Until the load finishes, or if it fails, the pic_load image set in the view's hierarchy
        // is shown.
        civ.load(data.logo, 200, 200)
        tvName.text = data.name
    }

}
