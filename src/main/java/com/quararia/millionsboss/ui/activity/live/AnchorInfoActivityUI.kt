/*
 * Builds an anchor profile sheet with Anko: a white panel pinned to the bottom, holding a name,
 * three number-over-label columns and a bottom action bar, with a circular avatar card overlapping
 * the panel's top edge. Most sizes are design units multiplied by wProportion, on a panel 750
 * units wide. createView assigns the lateinit view fields that AnchorInfoActivity later fills, so
 * they can be read only after createView has run. The bar's left action calls back into the
 * activity through owner.goNext.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.toast
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class AnchorInfoActivityUI : AnkoComponent<AnchorInfoActivity> {

    /**
     * Reading any of these fields before createView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivHead: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView
    lateinit var tvGuanzhu: TextView


    /**
     * The frameLayout stacks the avatar card after the panel, so the card draws on top where the
     * two overlap.
     */
    override fun createView(ui: AnkoContext<AnchorInfoActivity>) = with(ui) {
        frameLayout {
            relativeLayout {
                // white panel with rounded top corners only
                setShape("#ffffff", radii = floatArrayOf(20 * wProportion, 20 * wProportion, 20 * wProportion, 20 * wProportion, 0f, 0f, 0f, 0f))

                // A 138-unit margin leaves 20 units below the avatar card, whose bottom edge sits
                // 118 units below the panel top (600 − 482).
                tvName = Text(24, "#303133", "张三疯", isBold = true).lparams {
                    centerHorizontally()
                    topMargin = (138 * wProportion).toInt()
                }

                Text(24, "#303133", "") {
                }.lparams {
                    centerHorizontally()
                    topMargin = (190 * wProportion).toInt()
                }

                Text(24, "#606266", "") {
                    gravity = Gravity.CENTER
                }.lparams {
                    centerHorizontally()
                    topMargin = (234 * wProportion).toInt()
                }

                // The three stat columns share topMargin 346, so they line up in one row:
                // left-inset, centred, and right-inset by the same 140 units.
                verticalLayout {
                    gravity = Gravity.CENTER
                    // The bold number is kept in tv1 so the activity can replace the sample text,
                    // while the label under it stays fixed.
                    tv1 = Text(36, "#303133", "1567", isBold = true).lparams(wrapContent, wrapContent)
                    Text(24, "#303133", "关注").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    topMargin = (346 * wProportion).toInt()
                    leftMargin = (140 * wProportion).toInt()
                }

                verticalLayout {
                    gravity = Gravity.CENTER
                    tv2 = Text(36, "#303133", "30", isBold = true).lparams(wrapContent, wrapContent)
                    Text(24, "#303133", "好友").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    topMargin = (346 * wProportion).toInt()
                    centerHorizontally()
                }

                verticalLayout {
                    gravity = Gravity.CENTER
                    tv3 = Text(36, "#303133", "26.2w", isBold = true).lparams(wrapContent, wrapContent)
                    Text(24, "#303133", "粉丝").lparams {
                        topMargin = (10 * wProportion).toInt()
                    }
                }.lparams {
                    topMargin = (346 * wProportion).toInt()
                    rightMargin = (140 * wProportion).toInt()
                    alignParentRight()
                }

                // The height is 2 raw pixels, not scaled by wProportion; the 100-unit bottom
                // margin equals the action bar's height, so the line sits just above the bar.
                line().layoutParams = (RelativeLayout.LayoutParams(matchParent, 2)).apply {
                    bottomMargin = (100 * wProportion).toInt()
                    alignParentBottom()
                }

                // Bottom action bar, 100 units tall, with one action on the left, one centred and
                // one on the right.
                relativeLayout {

                    Text(30, "#303133", "主页") {
                        throttleClicks {
                            // owner is the AnchorInfoActivity that this component was inflated
                            // for.
                            owner.goNext()
                        }
                    }.lparams {
                        leftMargin = (94 * wProportion).toInt()
                        centerVertically()
                    }
                    // No click handler is attached here, so any behaviour for this view has to be
                    // added through the tvGuanzhu field.
                    tvGuanzhu = Text(30, "#409EFF", "+关注") {
                    }.lparams {
                        centerInParent()
                    }
                    Text(30, "#409EFF", "+好友") {
                        throttleClicks {
                            toast("添加成功")
                        }
                    }.lparams {
                        centerVertically()
                        alignParentRight()
                        rightMargin = (94 * wProportion).toInt()
                    }
                }.lparams {
                    height = (wProportion * 100).toInt()
                    width = matchParent
                    alignParentBottom()
                }
            }.lparams {
                width = (750 * wProportion).toInt()
                height = (600 * wProportion).toInt()
                gravity = Gravity.BOTTOM
            }


            cardView {
                setCardBackgroundColor(white)
                elevation = 6f
                // A radius of 80 is half of the card's 160-unit size, so the card renders as a
                // circle.
                radius = 80 * wProportion

                // Theme 0 means no theme override for the SimpleDraweeView.
                ivHead = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.run {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.apply {
                    hierarchy.run {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }

                    // Fresco clips the image to a circle, and the 152-unit image inside the
                    // 160-unit card leaves a 4-unit white ring on each side.
                    hierarchy.roundingParams = RoundingParams().apply {
                        roundAsCircle = true
                    }
                }.lparams((wProportion * 152).toInt(), (wProportion * 152).toInt()) {
                    gravity = Gravity.CENTER
                }


            }.lparams((wProportion * 160).toInt(), (wProportion * 160).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // The card spans from 482 to 642 units above the frame bottom. With the panel top
                // at 600, it sticks out 42 units above the panel.
                bottomMargin = (482 * wProportion).toInt()
            }

        }
    }
}
