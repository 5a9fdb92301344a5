/*
 * Builds one row of an anchor's goods list with Anko and fills it from a Commodity. createView
 * must run first, because it assigns the lateinit view fields that setData writes to. Calling
 * setData before that throws UninitializedPropertyAccessException. Each setData call loads the
 * cover, writes the name and price, and wires the delete icon so it posts an
 * AnchorGoodsFragmentEvent on the event bus carrying that commodity's liveCommodityId.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.event.AnchorGoodsFragmentEvent
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

// Scales a design size to the screen width.
private fun px(value: Int) = (wProportion * value).toInt()

class AnchorGoodsItemUI : AnkoComponent<Context> {
    // These stay unset until createView runs, and setData reads all four of them.
    private lateinit var ivCover: SimpleDraweeView
    private lateinit var tvTitle: TextView
    private lateinit var tvPrice: TextView
    private lateinit var delete: View

    // The click lambda captures this call's data, so the id it posts belongs to the commodity
    // passed here.
    fun setData(data: Commodity) {
        ivCover.load(data.image)
        tvTitle.text = data.name
        tvPrice.text = "￥" + data.price
        delete.throttleClicks {
            eventbus.post(AnchorGoodsFragmentEvent(1, data.liveCommodityId))
        }
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            lparams {
                width = matchParent
                // The row is 134 tall and the 106 cover is centered vertically, which leaves 14
                // above and below it. That matches the 14 bottom margins of the price and the
                // delete icon.
                height = px(134)
            }
            ivCover = simpleDraweeView {
                // The corner radius is the float wProportion * 10 and does not go through px, so
                // it is not truncated to an integer.
                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(wProportion * 10) }
                layoutParams = RelativeLayout.LayoutParams(px(106), px(106)).apply {
                    centerVertically()
                    leftMargin = px(50)
                }
            }
            tvTitle = Text(24, "#ffffff", maxLine = 2).apply {
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // A left margin of 180 puts the text column to the right of the cover: 50
                    // margin plus 106 width plus a 24 gap. The right margin of 56 matches the
                    // delete icon's.
                    leftMargin = px(180)
                    rightMargin = px(56)
                    topMargin = px(16)
                }
            }
            tvPrice = Text(24, colorString = "#FF2323").apply {
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = px(180)
                    bottomMargin = px(14)
                    // The price sits at the bottom left of the text column and the delete icon at
                    // the bottom right, both 14 above the row's bottom edge.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            delete = view {
                backgroundResource = R.mipmap.icon_goods_jian
                layoutParams = RelativeLayout.LayoutParams(px(32), px(32)).apply {
                    rightMargin = px(56)
                    bottomMargin = px(14)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            transparentline().apply {
                // The height of 1 is raw pixels, not scaled. The line runs along the row's bottom
                // edge with the same 180 and 56 insets as the text column.
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    rightMargin = px(56)
                    leftMargin = px(180)
                }
            }
        }
    }
}
