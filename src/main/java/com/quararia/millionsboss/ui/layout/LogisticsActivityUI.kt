/*
 * Builds the logistics screen for LogisticsActivity with Anko: a half-transparent dark backdrop
 * with a rounded white card and a close button centred in it. The card has a gradient header and a
 * vertically scrolling list below it. createView creates the views and stores them in the lateinit
 * fields, so the activity can fill in the status, name, number, cover and list adapter only after
 * createView has run. All sizes are design units multiplied by wProportion or hProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.LogisticsActivity
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.white20Text

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.setVerticalMargin
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

class LogisticsActivityUI : AnkoComponent<LogisticsActivity> {

    /**
     * Each of these is assigned only inside createView, so reading one before createView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rcv: RecyclerView
    lateinit var ivClose: ImageView
    lateinit var tvStatus: TextView
    lateinit var tvName: TextView
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvNo: TextView
    lateinit var cv: CardView
    override fun createView(ui: AnkoContext<LogisticsActivity>): View =
            with(ui){
                frameLayout {
                    verticalLayout {
                        gravity = Gravity.CENTER
                        // The backdrop is black at 50% alpha and fills the vertical layout, so the
                        // screen behind stays faintly visible around the card, which gravity
                        // centres.
                        backgroundColor = black.changeAlpha(0.5f)
                        cardView{
                            radius = wProportion * 14
                            setCardBackgroundColor(white)
                            // Elevation is 0, so the card draws no shadow; only the corner radius
                            // of 14 units rounds it.
                            elevation = 0f
                            relativeLayout {
                                // The header background is a gradient drawn from the top-left to
                                // the bottom-right corner, between the two given colours.
                                bgHelper {
                                    isGradient = true
                                    startColor = "#82DFF8".color
                                    endColor = "#4BBBEE".color
                                    orientation = GradientDrawable.Orientation.TL_BR
                                }
                                relativeLayout {
                                    // This white rounded box is 88 units square, and the 84-unit
                                    // cover is centred in it, leaving a 2-unit white border on
                                    // each side.
                                    setShape("#ffffff", wProportion * 10)
                                    val radius = wProportion * 10
                                    // cover image with rounded corners
                                    ankoView({
                                        SimpleDraweeView(it).apply {
                                            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                            hierarchy.setFailureImage(R.mipmap.pic_load)
                                        }
                                    }, 0) {}.apply {
                                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                        hierarchy.setFailureImage(R.mipmap.pic_load)
                                        // The rounding uses the same 10-unit radius as the white
                                        // box behind it, so the image corners follow the frame.
                                        hierarchy.roundingParams = RoundingParams().apply {
                                            setCornersRadius(radius)
                                        }
                                        ivCover = this
                                    }.lparams((wProportion * 84).toInt(), (wProportion * 84).toInt()){
                                        centerInParent()
                                    }
                                }.lparams((wProportion * 88).toInt(), (wProportion * 88).toInt()){
                                    leftMargin = (wProportion * 48).toInt()
                                    topMargin = (wProportion * 90).toInt()
                                }
                                // The status text is centred horizontally, 32 units below the top
                                // of the header.
                                tvStatus = Text(30, "#ffffff", "\u5df2\u53d1\u8d27").lparams{
                                    centerHorizontally()
                                    topMargin = (wProportion * 32).toInt()
                                }
                                // The text column starts at 150 units from the left, 14 units past
                                // the frame's right edge at 48 + 88 = 136. It runs from 104 to 192
                                // units down, with the name and number centred vertically in it.
                                verticalLayout {
                                    gravity = Gravity.CENTER_VERTICAL
                                    tvName = white20Text {
                                    }.lparams(wrapContent, wrapContent)
                                    tvNo = white20Text {
                                    }.lparams(wrapContent, wrapContent){
                                        topMargin = (wProportion * 2).toInt()
                                    }
                                }.lparams(matchParent, (wProportion * 88).toInt()){
                                    topMargin = (wProportion * 104).toInt()
                                    leftMargin = (wProportion * 150).toInt()
                                    rightMargin = (wProportion * 50).toInt()
                                }
                            }.lparams((wProportion * 660).toInt(), (wProportion * 212).toInt())

                            // The card lays its children on top of each other, so the list needs
                            // its 212-unit top margin to begin just below the header, which is 212
                            // units tall.
                            ankoView({
                                RecyclerView(it).apply {
                                    overScrollMode = View.OVER_SCROLL_NEVER
                                }
                            }, 0) {
                                // A LinearLayoutManager built with only a context lays items out
                                // vertically; the adapter is left for the activity to set through
                                // rcv.
                                layoutManager = LinearLayoutManager(ui.ctx)
                                rcv = this
                            }.lparams((wProportion * 660).toInt(), matchParent){
                                topMargin = (wProportion * 212).toInt()
                            }
                            // The card is kept in cv so the activity can reach the whole panel.
                            cv = this
                        }.lparams((wProportion * 660).toInt(), (hProportion * 1000).toInt())
                        imageView {
                            imageResource = R.mipmap.btn_close
                            // A click on the close button calls the owning activity's
                            // onBackPressed, so closing works the same as the back key.
                            throttleClicks { owner.onBackPressed() }
                            // The 30-unit padding leaves a 40-unit image in a 100-unit touch
                            // target. The vertical margin puts 40 units above and below the
                            // button.
                            padding = (wProportion * 30).toInt()
                            ivClose = this
                        }.lparams((wProportion * 100).toInt(), (wProportion * 100).toInt()){
                            verticalMargin = (wProportion * 40).toInt()
                        }
                    }.lparams((wProportion * 750).toInt(), (hProportion * 1624).toInt())
                }
    }
}
