/*
 * Shows a live-broadcast state badge picked by an integer code, with sizes scaled by wProportion.
 * Both setStatus and setStatus2 first clear all children, then build one badge for NOT_STARTED,
 * LIVE, REPLAY or STOP; any other value leaves the view empty. setStatus builds a gradient pill
 * around a label, and only for LIVE adds a CustomLiveStatusView indicator before it. setStatus2
 * builds a single translucent black label, with a left icon for every code except NOT_STARTED. The
 * liveStatusView extension adds the view inside Anko layout blocks.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalPadding

class LiveStatusView(context: Context) : FrameLayout(context) {

    /**
     * Codes accepted by setStatus and setStatus2; they are plain ints, so an unknown value still
     * compiles and simply produces no badge.
     */
    companion object {
        const val NOT_STARTED = 1
        const val LIVE = 2
        const val REPLAY = 3
        const val STOP = 4
    }

    /**
     * Builds one Text child 32 * wProportion tall with a corner radius of 16 * wProportion, half
     * the height, so both ends are semicircles; with wProportion 1.5 that gives a 48 px tall badge
     * with a 24 px radius.
     */
    fun setStatus2(value: Int) {
        // Removing first makes repeated calls replace the badge instead of stacking a new one on
        // top of the old.
        removeAllViews()
        when (value) {
            NOT_STARTED -> {
                Text(24, "#ffffff", "即将开始") {
                    centerInParent()
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 32).toInt())
                    horizontalPadding = (wProportion * 10).toInt()
                    bgHelper {
                        // Black at 40% alpha, so whatever is behind the badge stays partly
                        // visible.
                        solidColor = black.changeAlpha(0.4f)
                        radius = wProportion * 16
                    }
                }
            }
            LIVE -> {
                Text(24, "#ffffff", "直播中") {
                    centerInParent()
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 32).toInt())
                    horizontalPadding = (wProportion * 10).toInt()
                    leftDrawable(R.mipmap.livered,8,8,10)
                    bgHelper {
                        solidColor = black.changeAlpha(0.4f)
                        radius = wProportion * 16
                    }
                }
            }
            REPLAY -> {
                Text(24, "#ffffff", "回放") {
                    centerInParent()
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 32).toInt())
                    horizontalPadding = (wProportion * 10).toInt()
                    // REPLAY and STOP share the liveyellow icon, LIVE uses livered and NOT_STARTED
                    // has no icon.
                    leftDrawable(R.mipmap.liveyellow,8,8,10)
                    bgHelper {
                        solidColor = black.changeAlpha(0.4f)
                        radius = wProportion * 16
                    }
                }
            }
            STOP -> {
                Text(24, "#ffffff", "已结束") {
                    centerInParent()
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 32).toInt())
                    horizontalPadding = (wProportion * 10).toInt()
                    leftDrawable(R.mipmap.liveyellow,8,8,10)
                    bgHelper {
                        solidColor = black.changeAlpha(0.4f)
                        radius = wProportion * 16
                    }
                }
            }
        }
    }

    /**
     * Builds a horizontal container 40 * wProportion tall with a left-to-right gradient background
     * from SetGradientLR; its center gravity keeps the label, and for LIVE the indicator before
     * it, centered in the pill.
     */
    fun setStatus(value: Int) {
        removeAllViews()
        when (value) {
            NOT_STARTED -> {
                horizontalLayout {

                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 40).toInt())
                    gravity = Gravity.CENTER
                    // Padding of 20 * wProportion on each side sets the pill width around its
                    // wrapped content.
                    horizontalPadding = (wProportion * 20).toInt()
                    SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 20)

                    Text(24, "#ffffff", "即将开始") {

                    }.lparams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                }
            }
            LIVE -> {
                horizontalLayout {

                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 40).toInt())
                    gravity = Gravity.CENTER
                    horizontalPadding = (wProportion * 20).toInt()
                    SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 20)

                    // live indicator shown before the label
                    ankoView({ CustomLiveStatusView(it) }, 0) {
                    }.lparams((wProportion * 13).toInt(), (wProportion * 14).toInt()) {
                        // The indicator is 13 by 14 scaled pixels, and this margin keeps a 10 *
                        // wProportion gap between it and the label.
                        rightMargin = (wProportion * 10).toInt()
                    }

                    Text(24, "#ffffff", "直播中") {
                    }.lparams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
            REPLAY -> {
                horizontalLayout {

                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 40).toInt())
                    gravity = Gravity.CENTER
                    horizontalPadding = (wProportion * 20).toInt()
                    // Only REPLAY uses this blue pair; the other three codes share the #FF4403 to
                    // #FD1450 pair, so NOT_STARTED and STOP differ only by their label text.
                    SetGradientLR(getColor("#97C0E0"), getColor("#6787BD"), wProportion * 20)

                    Text(24, "#ffffff", "回放") {

                    }.lparams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
            STOP -> {
                horizontalLayout {

                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (wProportion * 40).toInt())
                    gravity = Gravity.CENTER
                    horizontalPadding = (wProportion * 20).toInt()
                    SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 20)

                    Text(24, "#ffffff", "已结束") {

                    }.lparams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

}

/**
 * Anko builder that creates a LiveStatusView, applies theme (0 by default) and runs init on it, so
 * a status can be set inside the DSL block.
 */
inline fun ViewManager.liveStatusView(theme: Int = 0, init: LiveStatusView.() -> Unit) =
        ankoView({ LiveStatusView(it) }, theme, init)
