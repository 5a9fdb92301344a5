/*
 * Builds one item view: a fixed-height relative layout with a vertical column centered in it. The
 * column stacks a Fresco image, a name text and a number text that has a drawable on its right.
 * The column, image and both texts are kept in lateinit fields, which are set only while
 * createView runs, so reading them earlier throws.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.rightDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

class GifItemUI:AnkoComponent<Context>{
    lateinit var vl:LinearLayout
    lateinit var img:SimpleDraweeView
    lateinit var tvName:TextView
    lateinit var tvNum:TextView
    override fun createView(ui: AnkoContext<Context>)=with(ui){
        relativeLayout {
            // All sizes scale by wProportion. The 248-unit row is taller than the 222-unit
            // centered box, leaving 26 units of vertical space around the box.
            layoutParams=RelativeLayout.LayoutParams(matchParent,(248*wProportion).toInt())
            vl=verticalLayout {
                // 1 is Gravity.CENTER_HORIZONTAL, so the image and texts are centered across the
                // column's width.
                gravity=1
                img=simpleDraweeView {
                    // The placeholder and failure images are the same pic_load resource, so a
                    // failed load looks the same as one still loading.
                    hierarchy.run {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.lparams(width = (120* wProportion).toInt(),
                    height = (120* wProportion).toInt()){
                    // In the 222-unit column, the 12-unit margin and the 120-unit image take 132
                    // units, leaving 90 for the two texts.
                    topMargin=(12* wProportion).toInt()
                }

                tvName=Text(28,"#ffffff","跑车",true)
                tvNum=Text(24,"#999999","10",true){
                    rightDrawable(R.mipmap.icon_jinbi,24,24,5)
                }
            }.lparams((144*wProportion).toInt(),(222*wProportion).toInt()){
                centerInParent()
            }
        }
    }
}
