/*
 * Builds the shop screen layout with Anko: a grey full-screen RelativeLayout with a background
 * header, a white profile card and two white row cards stacked below it. The views that callers
 * need are stored in lateinit fields, which are assigned only while createView runs, so reading
 * them before createView has been called throws. Every size and margin is a design-unit number
 * multiplied by wProportion and converted to an int.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.view

//已开店
class HasShopUI : AnkoComponent<Context> {
    lateinit var civ: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var tvID: TextView
    lateinit var set: View
    /**
     * cv1 and cv2 hold the CardView itself, because Anko's lparams returns the view and also
     * assigns that view.
     */
    lateinit var cv1: CardView
    lateinit var cv2: CardView
    lateinit var tvNum: TextView
    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
            backgroundColor = "#F4F3F3".color

            // Added first, so this header sits beneath the cards that are added later and overlap
            // it; it is 200 units tall.
            view {
                backgroundResource = R.mipmap.bgmyshop
            }.lparams(matchParent, (200 * wProportion).toInt())

            // CardView is a FrameLayout, so its children are placed with gravity and margins
            // rather than RelativeLayout rules.
            cardView {
                radius = 14f * wProportion
                elevation = 0f
                setCardBackgroundColor(white)

                civ = simpleDraweeView {
                    hierarchy.let {
                        it.setPlaceholderImage(R.mipmap.pic_load)
                        it.setFailureImage(R.mipmap.pic_load)
                        // A circular RoundingParams clips both the placeholder and the loaded
                        // image to a circle.
                        val roundingParams = RoundingParams()
                        roundingParams.setRoundAsCircle(true)
                        hierarchy.roundingParams = roundingParams
                    }
                }.lparams((128 * wProportion).toInt(), (128 * wProportion).toInt()) {
                    leftMargin = (40 * wProportion).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                }
                // The left margin of 208 clears the avatar: 40 units of left margin plus 128 units
                // of width ends at 168, which leaves a 40-unit gap; tvID's top margin of 108 puts
                // it 48 units below the top of tvName.
                tvName = Text(28, "#000000", "") {}.lparams {
                    leftMargin = (208 * wProportion).toInt()
                    topMargin = (60 * wProportion).toInt()
                    rightMargin = (30 * wProportion).toInt()
                }
                tvID = Text(28, "#9F9F9F", "") {}.lparams {
                    leftMargin = (208 * wProportion).toInt()
                    topMargin = (108 * wProportion).toInt()
                    rightMargin = (30 * wProportion).toInt()
                }
                // END gravity with a 10-unit margin pins this view to the card's top-right corner.
                set = view { backgroundResource = R.mipmap.wsxdset }
                        .lparams((84 * wProportion).toInt(), (34 * wProportion).toInt()) {
                            gravity = Gravity.END
                            margin = (10 * wProportion).toInt()
                        }
            }.lparams((670 * wProportion).toInt(), (208 * wProportion).toInt()) {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // The profile card spans from 38 to 246 units (38 + 208), so it overlaps the
                // 200-unit header.
                topMargin = (38 * wProportion).toInt()
            }
            cardView {
                radius = 14f * wProportion
                elevation = 0f
                setCardBackgroundColor(white)
                view {
                    backgroundResource = R.mipmap.myshop_spgl
                }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()) {
                    topMargin = (24 * wProportion).toInt()
                    leftMargin = (24 * wProportion).toInt()
                }
                Text(28, "#4D4D4D", "商品管理") {
                }.lparams {
                    // The left margin of 78 is the icon's 24-unit margin plus its 40-unit width
                    // plus a 14-unit gap.
                    leftMargin = (78 * wProportion).toInt()
                    gravity = Gravity.CENTER_VERTICAL

                }
            }.lparams((670 * wProportion).toInt(), (88 * wProportion).toInt()) {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // This card starts 20 units below the profile card (266 − 246) and ends at 354.
                topMargin = (266 * wProportion).toInt()
            }.also { cv1 = it }
            cardView {
                radius = 14f * wProportion
                elevation = 0f
                setCardBackgroundColor(white)
                view {
                    backgroundResource = R.mipmap.myshop_dfh
                }.lparams((40 * wProportion).toInt(), (40 * wProportion).toInt()) {
                    topMargin = (24 * wProportion).toInt()
                    leftMargin = (24 * wProportion).toInt()
                }
                Text(28, "#4D4D4D", "待发货订单") {
                }.lparams {
                    leftMargin = (78 * wProportion).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                }
                // tvNum starts at "0"; END or CENTER_VERTICAL pins it to the right-centre of the
                // row.
                tvNum = Text(28, "#4d4d4d", "0") {
                    centerInParent()
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                    // The right padding keeps the right-hand drawable 30 units away from the card
                    // edge.
                    rightPadding = (30 * wProportion).toInt()
                }.lparams {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
            }.lparams((670 * wProportion).toInt(), (88 * wProportion).toInt()) {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // This card starts 22 units below the card above it (376 − 354) and ends at 464.
                topMargin = (376 * wProportion).toInt()
            }.also { cv2 = it }
        }
    }
}
