/*
 * Builds a row with a title and two equal light-grey boxes, each showing an add icon and a side
 * label under a SimpleDraweeView that covers the whole box. Init builds the tree with Anko's DSL
 * and adds it as this FrameLayout's single child. Each size is a design unit times wProportion,
 * truncated to an int. Callers load images into the two drawees through leftIV and rightIV or
 * their read-only aliases.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.UI
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

class IDCardView(context: Context) :FrameLayout(context){

    /**
     * Set in init to the left box's drawee, so it is non-null after construction unless
     * reassigned.
     */
    var leftIV:SimpleDraweeView? = null

    var rightIV:SimpleDraweeView? = null

    /**
     * Same reference as leftIV; rightView and getrightView both return rightIV.
     */
    val leftView: SimpleDraweeView?
        get() = leftIV

    val rightView: SimpleDraweeView?
        get() = rightIV


    fun getrightView():SimpleDraweeView? {
        return rightIV
    }

    init {
        addView(context.UI {
            relativeLayout {
                // The row is 252 units high; at wProportion 1.5 that is 378 px, and the 200-unit
                // boxes aligned to its bottom leave 52 units for the title.
                layoutParams = RelativeLayout.LayoutParams(matchParent, (wProportion * 252).toInt())
                Text(28, "#4C4C4C", "上传个人身份证照").lparams{
                    leftMargin = (wProportion * 30f).toInt()
                }

                relativeLayout {
                    backgroundColor = getColor("#fafafa")
                    view {
                        backgroundResource = R.mipmap.img_add
                    }.lparams((wProportion * 52f).toInt(), (wProportion * 52f).toInt()){
                        topMargin = (wProportion * 54f).toInt()
                        centerHorizontally()
                    }


                    Text(24, "#4c4c4c", "国徽面"){
                    }.lparams{
                        centerHorizontally()
                        topMargin = (wProportion * 114f).toInt()
                    }
                    // Added last and sized to the box, so a loaded image is drawn over the icon
                    // and label; CENTER_CROP fills the box and crops the rest.
                    leftIV = simpleDraweeView(){
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }.lparams((wProportion * 336f).toInt(), (wProportion * 200f).toInt())

                }.lparams((wProportion * 336f).toInt(), (wProportion * 200f).toInt()){
                    leftMargin = (wProportion * 30f).toInt()
                    alignParentBottom()
                }

                relativeLayout {
                    backgroundColor = getColor("#fafafa")
                    view {
                        backgroundResource = R.mipmap.img_add
                    }.lparams((wProportion * 52f).toInt(), (wProportion * 52f).toInt()){
                        topMargin = (wProportion * 54f).toInt()
                        centerHorizontally()
                    }


                    Text(24, "#4c4c4c", "人像面"){
                    }.lparams{
                        centerHorizontally()
                        topMargin = (wProportion * 114f).toInt()
                    }
                   rightIV =  simpleDraweeView(){
                       hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }.lparams((wProportion * 336f).toInt(), (wProportion * 200f).toInt())
                }.lparams((wProportion * 336f).toInt(), (wProportion * 200f).toInt()){
                    rightMargin = (wProportion * 30f).toInt()
                    alignParentBottom()
                    alignParentRight()
                }
            }
        }.view)
    }
}
