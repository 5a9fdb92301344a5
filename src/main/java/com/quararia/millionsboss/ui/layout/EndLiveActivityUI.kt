/*
 * Lays out the screen shown after a live stream ends, using Anko: a full-size cover image is added
 * first and a dimmed overlay column second, so the overlay draws above it. The column stacks a
 * headline, a saved-replay note, a two-span grid and a row with back and share buttons. ivCover,
 * rcv, tvBack and tvShare are lateinit and assigned only inside createView, so reading them
 * earlier throws.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

class EndLiveActivityUI : AnkoComponent<Any> {

    lateinit var ivCover: SimpleDraweeView
    lateinit var rcv: RecyclerView
    lateinit var tvBack: TextView
    lateinit var tvShare: TextView

    override fun createView(ui: AnkoContext<Any>): View = ui.relativeLayout {
        ivCover = SimpleDraweeView(context).apply {
            // CENTER_CROP fills the screen and crops the overflow; the same picture serves as
            // placeholder and failure image, so a failed load looks like one still loading.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
            hierarchy.setFailureImage(R.mipmap.pic_load)
        }.also {
            addView(it, RelativeLayout.LayoutParams(-1, -1))
        }

        verticalLayout {
            // Black passed through changeAlpha(0.6f) dims the cover beneath while leaving it
            // visible.
            backgroundColor = getColor("#000000").changeAlpha(0.6f)
            gravity = Gravity.CENTER

            Text(36, "#ffffff", "直播已结束", isBold = true).apply {
                layoutParams = LinearLayout.LayoutParams(-2, -2)
            }

            Text(24, "#ffffff", "本次直播回放已保存到“更多-我的直播”中").apply {
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    topMargin = (50 * wProportion).toInt()
                }
            }

            rcv = RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                // Span count 2 puts two items per row; with wrap-content height the grid grows
                // with its item count.
                layoutManager = GridLayoutManager(ui.ctx, 2)
            }.also {
                addView(it, LinearLayout.LayoutParams(-1, -2))
            }

            relativeLayout {
                //返回
                tvBack = Text(34, "#FFFFFF", "返回首页") {
                    centerInParent()
                    bgHelper {
                        // Radius is half the 88-unit height, giving pill ends: with wProportion
                        // 0.5 the button is 44 px tall with a 22 px radius.
                        radius = (88 / 2).toFloat() * wProportion
                        // White with changeAlpha(0f) as fill, plus a white stroke, gives an
                        // outlined button.
                        solidColor = getColor("#ffffff").changeAlpha(0f)
                        strokeColor = getColor("#ffffff")
                        strokeWidth = (2 * wProportion).toInt()
                    }
                }.also {
                    it.layoutParams = RelativeLayout.LayoutParams(
                        (276 * wProportion).toInt(),
                        (88 * wProportion).toInt()
                    ).apply {
                        // No alignment rule is added, so the back button sits at the row's left
                        // edge, offset by 50 × wProportion.
                        leftMargin = (50 * wProportion).toInt()
                    }
                }

                //分享
                tvShare = Text(34, "#FFFFFF", "分享") {
                    centerInParent()
                    bgHelper {
                        radius = (88 / 2).toFloat() * wProportion
                        isGradient = true
                        startColor = getColor("#32C5FF")
                        endColor = getColor("#1B96CA")
                    }

                }.also {
                    it.layoutParams = RelativeLayout.LayoutParams(
                        (276 * wProportion).toInt(), (88 * wProportion).toInt()
                    ).apply {
                        rightMargin = (50 * wProportion).toInt()
                        // Aligned to the parent's right edge, with a right margin that mirrors the
                        // back button's left margin.
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                }
            }.also {
                it.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (30 * wProportion).toInt()
                }
            }
        }.also {
            it.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        }

    }
}
