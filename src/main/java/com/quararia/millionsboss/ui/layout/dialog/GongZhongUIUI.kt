/*
 * Builds a fixed 686-by-600 relative layout, in scaled units, with a centered square image above a
 * bottom row of two equal text actions split by a thin divider. Every size and margin except the
 * 2-pixel dividers multiplies design units by wProportion, so the layout keeps its proportions
 * across screen widths.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class GongZhongUIUI:AnkoComponent<Context>{
    /**
     * These are set during createView, and accessing them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iv:SimpleDraweeView
    lateinit var  tv1:TextView
    lateinit var  tv2:TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams((686* wProportion).toInt(), (600* wProportion).toInt())
            iv=ankoView({ SimpleDraweeView(it) }, theme = 0) {
                // The placeholder and failure images use the same resource, so a failed load looks
                // the same as one still loading.
                hierarchy.apply {
                    actualImageScaleType= ScalingUtils.ScaleType.CENTER_CROP
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }

            }.lparams(width = (400* wProportion).toInt(), height = (400* wProportion).toInt()){
                // With a top margin of 100 and a height of 400, the image ends at 500, which
                // leaves a gap above the row that starts at 600.
                topMargin=(100* wProportion).toInt()
                centerHorizontally()
            }


            // Divider thicknesses of 2 are raw pixels and are not scaled by wProportion.
            line().lparams(height = 2, width = matchParent){
                topMargin=(600* wProportion).toInt()
            }

            line().lparams(height = (86* wProportion).toInt(), width = 2){
                topMargin=(600* wProportion).toInt()
                centerHorizontally()
            }
            // Each action is 343 wide, so the two together make 686, the full layout width. tv1
            // stays on the left by default and tv2 is pushed to the right edge.
            tv1=Text(34,"#409EFF","保存到手机",init={
                centerInParent()
            }).lparams (width =(343* wProportion).toInt(), height = (86* wProportion).toInt()){
                topMargin=(600* wProportion).toInt()
            }
            tv2=Text(34,"#303133","复制名称",init={
                centerInParent()
            }).lparams (width =(343* wProportion).toInt(), height = (86* wProportion).toInt()){
                topMargin=(600* wProportion).toInt()
                alignParentRight()
            }
        }
    }
}
