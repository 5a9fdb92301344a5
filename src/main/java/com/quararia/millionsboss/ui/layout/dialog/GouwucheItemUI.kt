/*
 * Builds one list row with a rounded cover image on the left, a title and a price-and-button row
 * to its right, and a thin divider along the bottom. createView assigns the four lateinit view
 * fields as it builds, so callers must run it before setting text, price or image. Every size is a
 * design unit multiplied by wProportion and truncated with toInt.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class GouwucheItemUI : AnkoComponent<Context> {


    /**
     * These are set only inside createView, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView
    lateinit var tvPrice: TextView
    lateinit var tvOK: ButtonView
    lateinit var ivCover: SimpleDraweeView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {
            relativeLayout {
                // Fixed row height: at wProportion 1 the row is 154 px, so the centered 108 px
                // cover leaves 23 px above and below.
                layoutParams = RelativeLayout.LayoutParams(matchParent, (154 * wProportion).toInt())
                ivCover = simpleDraweeView {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    // The placeholder and the failure image are the same, so a failed load looks
                    // like one that is still loading.
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(10 * wProportion) }
                }.lparams(
                    (108 * wProportion).toInt(),
                    (108 * wProportion).toInt()
                ) {
                    centerVertically()
                    // The cover spans 30 to 138 units from the left, which is why the text column
                    // below starts at 180.
                    leftMargin = (30 * wProportion).toInt()
                }
                tvTitle = Text(28, "#ffffff", maxLine = 2).apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The 180 indent matches the price row and the divider, keeping all text
                        // in one column to the right of the cover.
                        leftMargin = (180 * wProportion).toInt()
                        rightMargin = (30 * wProportion).toInt()
                        topMargin = (16 * wProportion).toInt()
                    }
                }


                // Inner row for the price and the button, placed 86 units down and indented 180
                // like the title.
                relativeLayout {
                    tvPrice = Text(28, "#F20101")
                        .lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) { centerVertically() }

                    tvOK = ankoView({ ButtonView(it) }, 0) {
                        setText("立即购买", 22, 1)
                    }.lparams(
                        (136 * wProportion).toInt(),
                        (50 * wProportion).toInt()
                    ) {
                        rightMargin = (30 * wProportion).toInt()
                        // The button is right-aligned inside the inner row, so it ends 30 units
                        // from the row's right edge.
                        alignParentRight()
                        centerVertically()
                    }

                }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                    topMargin = (86 * wProportion).toInt()
                    leftMargin = (180 * wProportion).toInt()
                }
                //底部分割线
                transparentline().apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        leftMargin = (180 * wProportion).toInt()
                        // The line is one pixel tall and is not scaled; its 180 indent keeps it
                        // under the text column only.
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                }

            }

        }

    }
}
