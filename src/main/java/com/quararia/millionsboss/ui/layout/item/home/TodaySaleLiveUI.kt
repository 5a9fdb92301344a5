/*
 * Builds a fixed-size card with Anko: a rounded, center-cropped SimpleDraweeView sized exactly to
 * the card, with a gradient status TextView layered over it. Every dimension is a design number
 * multiplied by wProportion and truncated by toInt. createView is the only place iv and tvStatus
 * are assigned, so it must run before either field is read; reading a lateinit property earlier
 * throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout.item.home

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.relativeLayout

class TodaySaleLiveUI():AnkoComponent<Context>{
    lateinit var iv:SimpleDraweeView
    lateinit var tvStatus: TextView
    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui){
            relativeLayout {
                // Sets the card root's own params. For example, with wProportion at 1.5 the width
                // 163 becomes 244.5 and toInt truncates it to 244.
                lparams(width = (163 * wProportion).toInt(), height = (159 * wProportion).toInt()){
                    horizontalMargin=(8* wProportion).toInt()
                }
                // theme = 0 builds the view with the surrounding context unchanged.
                iv=ankoView({ SimpleDraweeView(it) }, theme = 0) {
                    hierarchy.apply {
                        setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    load(debugUrl)
                    hierarchy.apply {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    val params= RoundingParams()
                    // The radius uses the same factor as the size, so the rounding keeps its
                    // proportion to the card for any wProportion value.
                    params.setCornersRadius(10 * wProportion)
                    hierarchy.roundingParams=params
                }.lparams(width = (163 * wProportion).toInt(), height = (159 * wProportion).toInt()){
                    centerHorizontally()
                }
                // Added after the image, so it draws on top of it; with no RelativeLayout rules it
                // sits at the card's top-left corner.
                tvStatus=Text(20, "#ffffff", "直播中"){
                    // Gradient badge with rounded top-left and bottom-right corners
                    SetGradientLR(getColor("#FF4403"),getColor("#FD1450"),radiusArray = floatArrayOf(10* wProportion,10*wProportion,0*wProportion,0*wProportion,10* wProportion,10*wProportion,0*wProportion,0*wProportion))
                    horizontalPadding=(10* wProportion).toInt()
                    leftDrawable(R.mipmap.icon_liveing,18,18,10)
                }.lparams()
            }
        }
    }
}
