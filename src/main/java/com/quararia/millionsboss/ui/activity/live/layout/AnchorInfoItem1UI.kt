/*
 * Builds a fixed-height anchor info header with Anko: a background band, a circular avatar card
 * overlapping its lower edge, and two buttons on the right. The avatar starts out showing
 * debugUrl. ivHead and tvGuanzhu are public lateinit fields set inside createView, so callers may
 * use them only after it has run. The second button is not kept in any field.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

// Scales a design size to the screen width.
private fun px(value: Int) = (wProportion * value).toInt()

class AnchorInfoItem1UI : AnkoComponent<Context> {
    lateinit var ivHead: SimpleDraweeView
    lateinit var tvGuanzhu: TextView

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // The container is 390 tall and the background band fills its top 270.
            lparams(matchParent, px(390))
            view() {
                backgroundResource = R.mipmap.info_bg
            }.lparams(matchParent, px(270))
            cardView {
                setCardBackgroundColor(getColor("#ffffff"))
                // A radius of 80 is half the card's 160 size, so the card draws as a circle. The
                // 152 avatar centered inside it leaves a white ring 4 wide on each side.
                radius = wProportion * 80
                elevation = 10f
                ivHead = simpleDraweeView {
                    load(debugUrl)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams {
                    width = px(152)
                    height = px(152)
                    gravity = Gravity.CENTER
                }
            }.lparams() {
                width = px(160)
                height = px(160)
                leftMargin = px(30)
                // The card spans 190 to 350 and the band ends at 270, so the card overlaps the
                // band by 80, half the card's height.
                topMargin = px(190)
            }
            tvGuanzhu = Text(20, "#ffffff", "+关注") {
                centerInParent()
                setShape("#FF9567", wProportion * 24)
            }.lparams() {
                // Both buttons span 290 to 338, inside the 390 container and below the band.
                topMargin = px(290)
                width = px(128)
                height = px(48)
                // A right margin of 188 equals the other button's 30 margin plus its 128 width
                // plus a 30 gap, which places this button just left of it.
                rightMargin = px(188)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            Text(20, "#ffffff", "+好友") {
                centerInParent()
                setShape("#FCC214", wProportion * 24)
            }.lparams() {
                topMargin = px(290)
                width = px(128)
                height = px(48)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rightMargin = px(30)
            }
        }
    }
}
