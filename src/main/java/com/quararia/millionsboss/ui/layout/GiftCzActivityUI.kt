/*
 * Builds, with Anko, a white panel pinned to the bottom of the screen for paying for a gift. It
 * holds a header row with a coin count and a close control, a price hint, a three-column grid
 * list, an agreement link and a confirm button. The five lateinit fields are set only inside
 * createView, so the owner may read them only after it returns. Inside the panel, each child is
 * placed by fixed top or bottom margins rather than stacked.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GiftCzActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.gorechargeAgreement
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class GiftCzActivityUI : AnkoComponent<Any> {
    lateinit var ivClose:View
    lateinit var tvOK:ButtonView
    lateinit var rcv:RecyclerView
    lateinit var tvJinbi:TextView
    lateinit var tvTotalPrice:TextView
    override fun createView(ui: AnkoContext<Any>): View{
        return with(ui) {
            relativeLayout{
                relativeLayout{
                    // The panel is 690 scaled units tall and aligned to the parent bottom, so
                    // every child margin below counts from this panel's own edges.
                    backgroundColor =white

                    relativeLayout{
                        // The count starts at "0" and keeps that text until other code assigns it.
                        tvJinbi= Text(32,"#303133","0"){
                            leftDrawable(R.mipmap.icon_jinbi,38,38,10)
                        }.lparams(wrapContent,wrapContent){
                            leftMargin =30.wProportion
                            centerVertically()
                        }
                        ivClose=view{
                            backgroundResource=R.mipmap.gif_close
                            // The owner is cast to GiftCzActivity when clicked, so using this
                            // component with any other owner type throws ClassCastException on
                            // close.
                            throttleClicks {
                                (owner as GiftCzActivity).finish()
                            }
                        }.lparams(50.wProportion,50.wProportion){
                            alignParentRight()
                            rightMargin=30.wProportion
                            centerVertically()
                        }

                    }.lparams(matchParent, 82.wProportion)

                    // The price amount of 10 is written into this string, so the hint shows that
                    // number until the text is replaced.
                    tvTotalPrice =Text(28,"#303133"){
                        text=SpannableStringUtils.getBuilder("充值数量  ").append("赠送该礼物，需要10金币").setForegroundColor(getColor("#999999")).create()
                    }.lparams{
                        leftMargin=30.wProportion
                        // A margin of 104 puts this line just below the header row, which is 82
                        // tall.
                        topMargin=104.wProportion
                    }
                    // RecyclerView created with over-scroll already disabled
                    rcv=ankoView({ RecyclerView(it).apply { overScrollMode =RecyclerView.OVER_SCROLL_NEVER } },0){
                        overScrollMode =RecyclerView.OVER_SCROLL_NEVER
                        // Three columns per row; the 15-unit padding below is applied on all four
                        // sides of the list.
                        layoutManager =GridLayoutManager(ctx,3)
                        (15.wProportion).run {
                            setPadding(this,this,this,this)
                        }
                    }.lparams(matchParent, wrapContent){
                        // A margin of 164 puts the list below the price line at 104.
                        topMargin=164.wProportion
                    }
                    horizontalLayout {
                        Text(24,"#A0A0A0","支付即代表同意")
                        Text(24,"#3385FF","《充值服务协议》"){
                            throttleClicks {
                                ctx.gorechargeAgreement()
                            }
                        }
                    }.lparams(wrapContent, wrapContent){
                        centerHorizontally()
                        alignParentBottom()
                        // The confirm button sits 50 from the bottom and is 80 tall, so its top is
                        // at 130; a margin of 180 leaves a 50-unit gap above it.
                        bottomMargin =180.wProportion
                    }
                    tvOK=ankoView({ ButtonView(it) },0){
                        setText("确认支付",34)
                    }.lparams(690.wProportion,80.wProportion){
                        centerHorizontally()
                        alignParentBottom()
                        bottomMargin=50.wProportion
                    }
                }.lparams(matchParent, 690.wProportion){
                    alignParentBottom()
                }
            }


        }
    }
}
