/*
 * Builds one brand tile: a fixed-width vertical column with a circular logo and the brand name
 * under it, both centred. createView assigns the lateinit fields, and setData then loads the logo
 * URL and sets the name from a BrandColumn.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.model.BrandColumn
import com.quararia.millionsboss.utils.*

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class BrandItemUI : AnkoComponent<Context> {
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvName: TextView

    /**
     * It must run after createView, or the lateinit fields throw
     * UninitializedPropertyAccessException.
     */
    fun setData(it: BrandColumn) {
        ivCover.load(it.url)
        tvName.text = it.name
    }

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            // The tile is 136.wDp wide and as tall as its parent, so tiles of the same width can
            // sit side by side.
            layoutParams = LinearLayout.LayoutParams(136.wDp, matchParent)
            gravity = Gravity.CENTER

            ivCover = simpleDraweeView {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().also {
                    // A circle only looks round in a square view, and the 104 by 104 size gives
                    // one.
                    it.roundAsCircle = true
                }
            }.lparams(104.wDp, 104.wDp)

            tvName = Text(22, "#FFFFFF", "ikea宜家").lparams {
                topMargin = 10.wDp
                // With 12.wDp on each side, the name gets 136 - 24 = 112.wDp of width.
                horizontalMargin = 12.wDp
            }
        }
    }
}
