/*
 * Builds one home banner item as a FrameLayout: a fixed-height image across the top, a play icon
 * over it, a title below it, and then a prompt text, a countdown view and a button-style text.
 * Each child is placed by its top margin in design units multiplied by wProportion, not by a
 * linear layout. The children are kept in lateinit fields so the caller can fill them and switch
 * their visibility after createView has run. Reading any field before createView throws
 * UninitializedPropertyAccessException. The tv2 margin of 530 places it over the countdown at 536,
 * so those two overlap if both are shown.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.CountDownTimerView

import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class HomeBannerItemUI() : AnkoComponent<Context> {

    lateinit var ivPlay: View

    lateinit var img: SimpleDraweeView

    lateinit var tvTitle: TextView

    lateinit var tv1: TextView

    lateinit var tv2: TextView

    lateinit var ct: CountDownTimerView

    lateinit var tvStatus: TextView

    /**
     * Every field is assigned inside this single call, so each instance backs exactly one inflated
     * view.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        frameLayout {
            lparams(width = matchParent, height = wrapContent) {

            }
            backgroundColor = white

            // theme = 0 means no extra theme wrapper is applied to the Fresco view.
            img = ankoView({ SimpleDraweeView(it) }, theme = 0) {
                val hierarchy = hierarchy

                // CENTER_CROP fills the fixed 408-unit height and crops any overflow instead of
                // letterboxing.
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                // The same drawable serves as placeholder and failure image, so a failed load
                // looks like a load still in progress.
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)

            }.lparams(width = matchParent, height = (408 * wProportion).toInt()) {

            }

            ivPlay = view {
                backgroundResource = R.mipmap.home_player
            }.lparams(width = (84 * wProportion).toInt(), height = (84 * wProportion).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                // A top margin of 162 plus half the 84-unit height gives 204, which is half of the
                // 408-unit image, so the icon sits centred on the picture.
                topMargin = (162* wProportion).toInt()
            }

            tvTitle = Text(34, "#C9493E", "四川第九届茶博会邀请您云端逛展会").lparams(width = wrapContent, height = wrapContent){

                gravity = Gravity.CENTER_HORIZONTAL

                // At 430 the title starts 22 units below the image's 408-unit bottom edge.
                topMargin = (wProportion * 430).toInt()
            }


            tv1 = Text(34, "#C9493E", "距离开播时间还有") {
                invisible()

            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (wProportion * 476).toInt()

            }

            ct = ankoView({ CountDownTimerView(it) }, theme = 0) {
                invisible()
                // Turning off both focus flags keeps the countdown from taking focus away from the
                // surrounding item.
                isFocusable = false
                isFocusableInTouchMode = false
            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (wProportion * 536).toInt()
            }

            tv2 = Text(32, "#FFFFFF", " 观看回放") {
                invisible()
                centerInParent()
                setShape("#CD554B", 15 * wProportion)
            }.lparams(width = (wProportion * 400).toInt(), height = (wProportion * 64).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = (wProportion * 530).toInt()

            }

        }
    }


}
