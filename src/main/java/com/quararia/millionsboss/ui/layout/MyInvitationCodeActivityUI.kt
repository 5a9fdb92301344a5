/*
 * Builds the invitation-code screen with Anko: a toolbar sits above a full-size relative layout,
 * which holds a card with a heading, a square image, the code text and instructions, and below the
 * card a copy button and a records label. Every size and offset is a fixed number times
 * wProportion, cut to Int by toInt, so the whole screen scales with that one factor. createView is
 * the only place that assigns iv, tvCode and tvCopy, so it must run before they are read.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MyInvitationCodeActivityUI : AnkoComponent<Any> {

    /**
     * These are public so code holding this component can fill the image and code text and attach
     * actions to the copy button after createView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iv:ImageView
    lateinit var tvCode:TextView
    lateinit var tvCopy:TextView

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // The toolbar gets a fixed 48dp height, and the 0 passed to ankoView applies no extra
            // theme.
            ankoView({ AnkoToolBar(it).apply { layoutParams=ViewGroup.LayoutParams(matchParent,dip(48)) } },0){
                title = "我的邀请码"
            }
            relativeLayout {
                backgroundResource=R.mipmap.yqm_bg
                // The card is 508 by 734 scaled units, placed 100 units down, and its children are
                // stacked only by topMargin from the card's top, not by rules relative to each
                // other.
                relativeLayout {
                    backgroundResource=R.mipmap.yaoqingma
                    Text(34,"#303133","我的邀请码").lparams(wrapContent,wrapContent){
                        centerHorizontally()
                        topMargin=(wProportion*58).toInt()
                    }
                    iv=imageView {

                    }.lparams((wProportion*272).toInt(),(wProportion*272).toInt()){
                        centerHorizontally()
                        // The image runs from 122 to 394 (122 + 272), so the code text at 402 sits
                        // 8 units below it; resizing the image means moving the later margins too.
                        topMargin=(wProportion*122).toInt()
                    }
                    tvCode=Text(60,"#409EFF","").lparams(wrapContent,wrapContent){
                        centerHorizontally()
                        topMargin=(wProportion*402).toInt()
                    }
                    Text(24,"#A3A3A3","1.发送邀请码或截图保存二维码即可邀请其他人加入万商之家成为播主。\n2.可以参与播主房间产生的打赏或礼物抽佣。").lparams(wrapContent,wrapContent){
                        centerHorizontally()
                        // The side margins keep the two-line instructions inside the card's 508
                        // width.
                        horizontalMargin=(wProportion*42).toInt()
                        topMargin=(wProportion*558).toInt()
                    }
                }.lparams((wProportion*508).toInt(),(wProportion*734).toInt()){
                    centerHorizontally()
                    topMargin=(wProportion*100).toInt()
                }
                tvCopy=Text(34,"#303133","复制邀请码"){
                    gravity= Gravity.CENTER
                    bgHelper {
                        solidColor=getColor("#FCCA14")
                        radius=wProportion*40
                    }
                }.lparams((wProportion*508).toInt(),(wProportion*80).toInt()){
                    // The width matches the card's 508, and top 870 lies below the card's bottom
                    // at 834 (100 + 734), so the button sits outside the card.
                    centerHorizontally()
                    topMargin=(wProportion*870).toInt()
                }
                Text(28,"#FFFFFF","邀请记录").lparams(wrapContent,wrapContent){
                    centerHorizontally()
                    // This label uses white text at 1050, outside the card, so it shows against
                    // the screen background image.
                    topMargin=(wProportion*1050).toInt()
                }
            }.lparams(matchParent,matchParent)
        }
    }
}
