/*
 * Builds one white card with Anko views: a header with a round avatar, a status badge, a name
 * line, a subline and a right-aligned favourite label, then a body text, a nine-cell grid and a
 * footer with a tag, a time and a gradient contact button. createView keeps each view it builds in
 * a lateinit field so that other code can fill them in, and it must run before any of those fields
 * is read. Every size is a design number times wProportion, cut to an Int.
 */
package com.quararia.millionsboss.ui.fragment.business

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.NineRecyclerView
import com.quararia.millionsboss.widget.nineRecyclerView
import com.quararia.millionsboss.widget.setTypeDrawable
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import android.graphics.drawable.GradientDrawable

class SjitemUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return ui.verticalLayout {
            backgroundColor = white
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                // The 20-unit top margin spaces this card from the item above it in a vertical
                // list, since the card itself has no outer border.
                topMargin=(wProportion*20).toInt()
            }
            relativeLayout {
               ivHead= simpleDraweeView {
                    hierarchy.apply {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                      setPlaceholderImage( R.mipmap.pic_load)
                       setFailureImage( R.mipmap.pic_load)
                    }
                   // The placeholder and failure images are set both before and after load(), so
                   // whatever load() changes in the hierarchy, pic_load stays set for both states.
                   load()
                   hierarchy.apply {
                       setPlaceholderImage(R.mipmap.pic_load)
                       setFailureImage(R.mipmap.pic_load)
                   }
                   hierarchy.roundingParams=RoundingParams().apply {
                        setRoundAsCircle(true)
                   }
                }.lparams(width= (wProportion* 88).toInt(),height = (wProportion* 88).toInt()){
                    leftMargin=(wProportion*30).toInt()
                    topMargin=(wProportion*30).toInt()
                }
                // The badge shares the avatar's width and left margin, and 86 + 32 = 118 = 30 +
                // 88, so its bottom edge sits on the avatar's bottom edge and it overlays the
                // lower strip of the avatar.
                tvStatus=Text(18,"#FFFFFF","直播中"){
                    centerInParent()
                    setTypeDrawable()
                }.lparams(width= (wProportion* 88).toInt(),height = (wProportion* 32).toInt()){
                    leftMargin=(wProportion*30).toInt()
                    topMargin=(wProportion*86).toInt()
                }
                 tvName=Text(32,"#ff0000","李明")
                .lparams(width=wrapContent,height = wrapContent){
                    // A left margin of 138 = 30 + 88 + 20 puts the name 20 units right of the
                    // avatar. The subline below it uses the same margin so both texts line up.
                    leftMargin=(wProportion*138).toInt()
                    topMargin=(wProportion*36).toInt()
                }
                tvSub=Text(24,"#999999","商务总监  重庆市")
                    .lparams(width=wrapContent,height = wrapContent){
                    leftMargin=(wProportion*138).toInt()
                    topMargin=(wProportion*80).toInt()
                }

               tvSouchang= Text(24,"#999999","收藏"){
                   centerInParent()
                   leftDrawable(R.mipmap.icon_souchang,48,48,10)
               }.lparams(width=wrapContent,height = wrapContent){
                   // Pinned to the right edge and centred vertically in the 148-unit header, so it
                   // does not move with the length of the name text.
                   alignParentRight()
                   rightMargin=(wProportion*30).toInt()
                   centerVertically()
               }

            }.lparams(width=matchParent,height = (wProportion*148).toInt())
           tvContent= Text(28,"#303133","") {
                // Adds 10 px of extra spacing between lines with a multiplier of 1, so long body
                // text stays readable.
                setLineSpacing(10f,1f)
            }.lparams{
               horizontalMargin=((wProportion*30).toInt())
           }
            nrcv= nineRecyclerView {

            }.lparams(width=(wProportion*690).toInt(),height = wrapContent) {
                topMargin= (wProportion*10).toInt()
                gravity=Gravity.CENTER_HORIZONTAL
            }
            relativeLayout {
                linearLayout{
                    orientation=LinearLayout.HORIZONTAL
                   // The tag and the time sit in one horizontal row, so the time always follows
                   // the tag at a 40-unit gap whatever the tag's length.
                   industryName= Text(20,"#BBBBBB","#家居建材#")
                       .lparams(width=wrapContent,height = wrapContent)
                    tvTime= Text(20,"#BBBBBB","38分钟前")
                        .lparams(width=wrapContent,height = wrapContent){
                            leftMargin=(40*wProportion).toInt()
                        }
                }.lparams(width=wrapContent,height = wrapContent){
                    leftMargin= (wProportion*30).toInt()
                    centerVertically()
                }
               tvCall= Text(24,"#ffffff","立即联系TA"){
                    gravity= Gravity.CENTER
                    bgHelper {
                        isGradient=true
                        startColor="#FF4403".color
                        endColor="#FD1450".color
                        // Corner radius of 39 units on a 50-unit-high button. The fill runs left
                        // to right from the first colour to the second.
                        radius=wProportion*39
                        orientation=GradientDrawable.Orientation.LEFT_RIGHT
                    }

                }.lparams(width=(wProportion*188).toInt(), height =(wProportion*50).toInt()) {
                    rightMargin=(wProportion*28).toInt()
                    alignParentRight()
                    centerVertically()
                }
            }.lparams(width=matchParent,height = (wProportion*148).toInt())

        }
    }
    /**
     * Each field is assigned only inside createView. Reading one before that call throws
     * UninitializedPropertyAccessException, and calling createView again rebinds them all to the
     * new views.
     */
    lateinit var ivHead:SimpleDraweeView
    lateinit var tvStatus:TextView
    lateinit var tvName:TextView
    lateinit var tvSub:TextView
    lateinit var tvSouchang:TextView
    lateinit var tvContent:TextView
    lateinit var nrcv:NineRecyclerView
    lateinit var industryName:TextView

    lateinit var tvTime:TextView
    lateinit var tvCall:TextView
}
