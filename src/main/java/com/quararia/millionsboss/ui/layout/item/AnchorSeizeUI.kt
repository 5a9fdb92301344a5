/*
 * Builds one list row as a RelativeLayout: a rounded cover image on the left, a name with a
 * description under it to the right, a reminder button in the bottom-right corner and a divider
 * along the bottom. createView must run first because it assigns the lateinit view fields. setData
 * then fills the name, description and image from a Commodity.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.*

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class AnchorSeizeUI : AnkoComponent<Context> {

    lateinit var tvName: TextView
    lateinit var tvHint: TextView
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvRemind: TextView

    /**
     * Calling this before createView throws UninitializedPropertyAccessException, since the fields
     * are lateinit; tvRemind is not changed here, so the button keeps its initial text.
     */
    fun setData(it: Commodity) {
        tvName.text = it.name
        tvHint.text = it.description
        ivCover.load(it.image)
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            // Gives a 255.wDp-high row, so the 200.wDp cover centred vertically leaves 27.5.wDp
            // above and below it.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (255.wDp))
            // Used only as the cover's corner radius.
            val corner = wProportion * 10
            ivCover = simpleDraweeView {
                // The same image shows while loading and when loading fails.
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().also {
                    it.setCornersRadius(corner)
                }
            }.lparams(200.wDp, 200.wDp) {
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = 56.wDp
            }

            // id 1 is the anchor for tvHint's BELOW rule
            tvName = Text(28, "#F4F4F4", "星海集市") {
                id = 1
            }.lparams {
                // The cover takes 56 + 200 = 256.wDp from the left, so the text column starts
                // 30.wDp to its right.
                leftMargin = 286.wDp
                rightMargin = 48.wDp
                topMargin = 32.wDp
            }

            // Setting no top margin puts the hint directly under the name, and the same side
            // margins keep both texts in one column.
            tvHint = Text(28, "#AAAAAA", "星海集市是专门为企业量身定制的直播销售系统（包括内部视频直播销售，视频直播销售") {
            }.lparams {
                addRule(RelativeLayout.BELOW,1)
                leftMargin = 286.wDp
                rightMargin = 48.wDp
            }


            tvRemind = Text(28, "#ffffff", "弹出提醒") {
                bgHelper{
                    solidColor = getColor("#18AFFF").changeAlpha(0.27f)
                    strokeColor=getColor("#18AFFF").changeAlpha(0.27f)
                    strokeWidth=2
                    radius = wProportion * 26
                }

                centerInParent()
            }.lparams(width = 158.wDp, height = 52.wDp) {
                rightMargin = 48.wDp
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = 19.wDp
            }

            // Its height is a raw 2, not a wDp value, and it starts at the same left edge as the
            // text column.
            transparentline().lparams(width = matchParent, height = 2) {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                leftMargin = 286.wDp
            }

        }
    }
}
