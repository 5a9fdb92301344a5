/*
 * Builds one 88.px high row of a gift list: a circular avatar on the left, a name and time column
 * beside it, a price and gift column pinned to the right, and a thin divider along the bottom.
 * createView builds the views and keeps them in private fields. setData then copies one GiftLiver
 * into them, so createView must run first and setData can be called again for each new item.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.GiftLiver
import com.quararia.millionsboss.utils.*

import czh.fast.lib.utils.getSmartDate

import org.jetbrains.anko.*

class MyGiftItemUI : AnkoComponent<Context> {
    private lateinit var civ: SimpleDraweeView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvNum: TextView

    // Calling this before createView fails, because every view field it writes is lateinit and
    // still unset.
    fun setData(data: GiftLiver) {
        civ.load(data.headPortrait, 200, 200)

        tvName.text = data.nickName
        // toLong before the multiplication keeps the sum in Long arithmetic; a sendTime of 1500
        // becomes 1500000 before getSmartDate formats it.
        tvTime.text = (data.sendTime.toLong() * 1000).getSmartDate()
        tvPrice.text = data.liveGiftPrice.Safety()
        // Shows the gift name, then " x", then the count, so a gift named Rose sent 3 times reads
        // "Rose x3".
        tvNum.text = data.liveGiftName + " x" + data.liveSendCount.Safety()
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {
            relativeLayout {
                lparams(width = matchParent, height = 88.px)
                civ = simpleDraweeView {
                    hierarchy.apply {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                        roundingParams = RoundingParams().apply {
                            roundAsCircle = true
                        }
                    }
                }.lparams(width = 60.px, height = 60.px) {
                    // The avatar spans 56.px to 116.px from the left edge, which leaves a 16.px
                    // gap before the text column at 132.px.
                    leftMargin = 56.px
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                verticalLayout {
                    // The initial texts show only until setData replaces them.
                    tvName = white24Text("阎婟") {}.lparams(width = wrapContent, height = wrapContent)
                    tvTime = white20Text("刚刚") { alpha = 0.4f }.lparams(width = wrapContent, height = wrapContent)
                }.lparams(width = wrapContent, height = wrapContent) {
                    leftMargin = 132.px
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                verticalLayout {
                    tvPrice = white24Text("0") {
                        centerInParent()
                        leftDrawable(R.mipmap.gift_jinbi, 30, 30, 10)
                    }.lparams(width = wrapContent, height = wrapContent)
                    tvNum = white20Text("火箭 x12") { alpha = 0.4f }.lparams(width = wrapContent, height = wrapContent)
                }.lparams(width = wrapContent, height = wrapContent) {
                    // ALIGN_PARENT_RIGHT with a 30.px margin pins this column to the right edge,
                    // and CENTER_VERTICAL lines it up with the avatar.
                    rightMargin = 30.px
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }

                // The divider starts at 132.px to line up with the name column and ends 30.px from
                // the right to match the price column, so it does not run under the avatar.
                transparentline().lparams(width = matchParent, height = 1) {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    leftMargin = 132.px
                    rightMargin = 30.px
                }
            }
        }
    }
}
