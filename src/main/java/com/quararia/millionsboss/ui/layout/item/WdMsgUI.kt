/*
 * Builds a card whose height follows its content. At the top is a row with a round avatar beside a
 * name over a fixed grey line, then comes a body text, then a footer with grey text on the left
 * and a blue label on the right. createView assigns ivHead and fills tvs, so callers may read them
 * only after it has run. The fixed labels are not kept in any field.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WdMsgUI :AnkoComponent<Context>{

   /**
    * This is lateinit, so reading it before createView throws
    * UninitializedPropertyAccessException.
    */
   lateinit var ivHead: SimpleDraweeView
   /**
    * Index 0 is the name beside the avatar, 1 the body text and 2 the footer text on the left.
    */
   var tvs= arrayOfNulls<TextView>(3)

    override fun createView(ui: AnkoContext<Context>): LinearLayout=with(ui){
        verticalLayout {
            backgroundColor= white
            lparams(matchParent, wrapContent)
            horizontalLayout {
                gravity=Gravity.CENTER_VERTICAL
                // The factory sets the scale type and images when the view is built. The apply
                // block after it runs on the view that ankoView returns, and that is where the
                // rounding is set.
                ivHead=ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.apply {
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                    }
                }, theme = 0) {}.apply {
                    hierarchy.apply {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    // circular avatar
                    hierarchy.setRoundingParams(RoundingParams().apply { setRoundAsCircle(true) })
                }.lparams((72*wProportion).toInt(), (72*wProportion).toInt())
                verticalLayout {
                    tvs[0]=Text(32, "#303133", "李华-商务总监").lparams(wrapContent, wrapContent)

                    Text(24, "#999999", "回复了您").lparams(wrapContent, wrapContent)
                }.lparams(wrapContent, wrapContent){
                    leftMargin=(20*wProportion).toInt()
                }
            }.lparams(matchParent, wrapContent){
                topMargin=(28*wProportion).toInt()
                leftMargin=(30*wProportion).toInt()
                // This margin is a plain 16 px and is not scaled by wProportion, unlike the
                // margins around it.
                bottomMargin=16
            }
            tvs[1]=Text(28, "#303133").lparams(matchParent, wrapContent){
                horizontalMargin=(30*wProportion).toInt()
            }
            relativeLayout {
                tvs[2]=Text(24, "#999999").lparams(matchParent,wrapContent){
                    horizontalMargin=(30*wProportion).toInt()
                }.lparams(wrapContent,wrapContent){
                    leftMargin=(30*wProportion).toInt()
                }
                Text(24, "#409EFF", "查看详情").lparams(matchParent, wrapContent){
                    horizontalMargin=(30*wProportion).toInt()
                }.lparams(wrapContent, wrapContent){
                    // The label is pinned to the right edge, so it shares the footer line with
                    // tvs[2] on the left.
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin=(30*wProportion).toInt()
                }

            }.lparams(matchParent, wrapContent){
                bottomMargin=(20*wProportion).toInt()
            }
        }
    }
}
