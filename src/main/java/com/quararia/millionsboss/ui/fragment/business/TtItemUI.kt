/*
 * Builds one list row in code with Anko: a fixed-height white RelativeLayout with a rounded,
 * center-cropped Fresco cover on the left, a title of up to two lines to its right, and a
 * horizontal row of two small texts below the title. Every size is scaled by wProportion and cut
 * to whole pixels by toInt. createView assigns the four view fields, so they can be read only
 * after it has run.
 */
package com.quararia.millionsboss.ui.fragment.business

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class TtItemUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            backgroundColor = white
            // Height and margin are in pixels; with wProportion 1.5 the row is 306 high and sits
            // 30 below the previous one.
            layoutParams = RelativeLayout.LayoutParams(matchParent, (wProportion * 204).toInt()).apply {
                topMargin = (wProportion * 20).toInt()
            }
            val mCornerRadius = wProportion * 10
            ivCover = simpleDraweeView {
                hierarchy.apply {
                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
                hierarchy.apply {
                    setPlaceholderImage(R.mipmap.pic_load)
                    setFailureImage(R.mipmap.pic_load)
                }
                hierarchy.roundingParams = RoundingParams().apply {
                    setCornersRadius(mCornerRadius)
                }
            }.lparams((wProportion * 224).toInt(), (wProportion * 143).toInt()) {
                leftMargin = (wProportion * 30).toInt()
                centerVertically()
            }
            // title is limited to two lines
            tvTitle = Text(28, "#303133", maxLine = 2).lparams(WRAP_CONTENT, WRAP_CONTENT) {
                topMargin = (wProportion * 26).toInt()
                // A left margin of 274 leaves a 20-unit gap after the cover's right edge at 254.
                leftMargin = (wProportion * 274).toInt()
                rightMargin = (wProportion * 30).toInt()
            }
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                tvNum = Text(20, "#BBBBBB", "#家居建材#").lparams(WRAP_CONTENT, WRAP_CONTENT)
                tvTime = Text(20, "#BBBBBB", "38分钟前").lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    leftMargin = (wProportion * 40).toInt()
                }
            }.lparams(WRAP_CONTENT, WRAP_CONTENT) {
                leftMargin = (wProportion * 274).toInt()
                // This offset is measured from the row's top, not from the title, so the row's
                // position does not move with the title's line count.
                topMargin = (wProportion * 146).toInt()
            }
        }
    }

    /**
     * These are set in createView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvTitle: TextView
    lateinit var tvNum: TextView
    lateinit var tvTime: TextView
}
