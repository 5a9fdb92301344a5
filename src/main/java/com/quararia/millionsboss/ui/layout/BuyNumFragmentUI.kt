/*
 * Builds an Anko layout for a bottom dialog. It has a header row with back and close icons, then a
 * rounded cover image beside a price and a dimmed text line. Below that come a divider, a "数量"
 * label, a number selector and a "去付款" button. createView builds the views and stores the ones
 * other code needs in the lateinit properties, so it must run before those properties are read.
 * Every dimension is a design unit times wProportion, cut to Int, so with a wProportion of 1.5 the
 * 50-unit icons become 75 pixels.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.white24Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.NumberFrameLayout
import com.quararia.millionsboss.widget.numberFrameLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view

class BuyNumFragmentUI : AnkoComponent<Context> {
    /**
     * Returns the root vertical LinearLayout. The -1 width is MATCH_PARENT and the -2 height is
     * WRAP_CONTENT, so the dialog spans the screen width and is as tall as its rows.
     */
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return ui.verticalLayout {
            layoutParams = LinearLayout.LayoutParams(-1, -2)
            bgBottomDialog()

            // Header strip 88 units tall. The back icon is pinned left with a 42-unit inset, the
            // close icon is aligned to the parent's right edge with a 30-unit margin, and both are
            // centred vertically.
            relativeLayout {
                ivBack = view {
                    backgroundResource = R.mipmap.gift_back
                    layoutParams = RelativeLayout.LayoutParams((wProportion * 50).toInt(), (wProportion * 50).toInt()).apply {
                        leftMargin = (wProportion * 42).toInt()
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }

                }
                ivClose = view {
                    backgroundResource = R.mipmap.gif_close
                    layoutParams = RelativeLayout.LayoutParams((wProportion * 50).toInt(), (wProportion * 50).toInt()).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        rightMargin = (wProportion * 30).toInt()
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }

                }
            }.layoutParams = LinearLayout.LayoutParams(-1, (wProportion * 88).toInt())

            horizontalLayout {
                val cornersRadius = wProportion * 10
                // The placeholder and failure images are set both in the init block and in apply.
                // The apply block also adds corner rounding of 10 units and fixes a square size of
                // 180 units, which CENTER_CROP fills by cropping any overflow.
                ivCover = ankoView({ SimpleDraweeView(it) }, theme = 0) {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(cornersRadius) }
                    layoutParams = LinearLayout.LayoutParams((wProportion * 180).toInt(), (wProportion * 180).toInt())
                }
                // Stacks the red price over the half-transparent line in a column as tall as the
                // cover, centred vertically. Its MATCH_PARENT width takes the row space left after
                // the 38- and 30-unit margins.
                verticalLayout {
                    tvPrice = Text(colorString = "#FF2323", textsize = 36).apply {
                        layoutParams = LinearLayout.LayoutParams(-2, -2)
                    }
                    tvkc = Text(colorString = "#ffffff", textsize = 24) {
                        alpha = .5f
                    }.lparams {
                        topMargin = (wProportion * 4).toInt()
                    }
                    gravity = Gravity.CENTER_VERTICAL
                }.layoutParams = LinearLayout.LayoutParams(-1, (wProportion * 180).toInt()).apply {
                    leftMargin = (wProportion * 38).toInt()
                    rightMargin = (wProportion * 30).toInt()
                }
            }.layoutParams = LinearLayout.LayoutParams(-1, (wProportion * 180).toInt()).apply {
                leftMargin = (wProportion * 42).toInt()
                bottomMargin = (wProportion * 40).toInt()
            }
            // Full-width divider, one pixel high, that separates the product row from the quantity
            // section.
            transparentline().layoutParams = LinearLayout.LayoutParams(-1, 1)
            white24Text("数量") {
                leftPadding = (wProportion * 42).toInt()
                topPadding = (wProportion * 24).toInt()
                bottomPadding = (wProportion * 20).toInt()
            }
            // The quantity control wraps its content and shares the 42-unit left inset used by the
            // header icon and the cover row.
            tvNumLayout = numberFrameLayout { }.apply {
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    leftMargin = (wProportion * 42).toInt()
                }
            }
            // Pay button sized 690 by 76 units and centred horizontally. verticalMargin sets both
            // its top and bottom margins to 40 units; the 28 is passed to ButtonView.setText with
            // the label.
            tvOK = ankoView({ ButtonView(it) }, theme = 0) {
                setText("去付款", 28)
            }.apply {
                layoutParams = LinearLayout.LayoutParams((wProportion * 690).toInt(), (wProportion * 76).toInt()).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    verticalMargin = (wProportion * 40).toInt()
                }
            }
        }
    }

    /**
     * ivClose through tvOK are assigned inside createView, so reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ivClose: View
    lateinit var ivBack: View
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvPrice: TextView
    lateinit var tvkc: TextView
    lateinit var tvNumLayout: NumberFrameLayout
    lateinit var tvOK: ButtonView
    lateinit var tvNum: TextView
}
