/*
 * Builds an invitation card dialog as an Anko view tree: a white 600 by 912 card holds a round
 * avatar, a title, a cover image, a viewer count and an invite button, with a close icon below the
 * card. Every size is a design unit multiplied by wProportion. createView is the only place the
 * lateinit view fields are assigned, so it must run before any of them is read.
 */
package com.quararia.millionsboss.ui.layout.dialog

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
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view

class InviteUI : AnkoComponent<Context> {
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            gravity = Gravity.CENTER
            relativeLayout {
                setShape("#ffffff", 20f * wProportion)
                backgroundColor = white
                // Avatar is 72 units square, rounded to a circle through RoundingParams, and sits
                // 20 units from the card's top-left corner.
                ivHead = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.apply {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.apply {
                    hierarchy.apply {
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                    val roundingParams = RoundingParams()
                    roundingParams.roundAsCircle = true
                    hierarchy.roundingParams = roundingParams
                }.lparams(width = (72f * wProportion).toInt(), height = (72f * wProportion).toInt()) {
                    leftMargin = (20f * wProportion).toInt()
                    topMargin = (20f * wProportion).toInt()
                }
                // Left margin 112 is the avatar's 20 unit margin plus its 72 unit width plus a 20
                // unit gap, so both text lines start just right of the avatar.
                tvTitle = Text(30, "#333333", "示例企业", true) {
                }.lparams {
                    leftMargin = (112f * wProportion).toInt()
                    topMargin = (20f * wProportion).toInt()
                }
                Text(20, "#303133", "邀请您成为特邀嘉宾", true) {
                }.lparams {
                    leftMargin = (112f * wProportion).toInt()
                    topMargin = (64 * wProportion).toInt()
                }
                view {
                    backgroundResource = R.mipmap.share_logo
                }.lparams((88 * wProportion).toInt(), (68 * wProportion).toInt()) {
                    // Anchored to the card's right edge, 60 units in and level with the avatar
                    // top.
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (60 * wProportion).toInt()
                    topMargin = (20f * wProportion).toInt()
                }
                // Cover is 580 units wide inside the 600 unit card, so centering leaves 10 units
                // on each side; it spans 112 to 678 units from the card top.
                ivCover = ankoView({ SimpleDraweeView(it) }, 0) {
                    hierarchy.apply {
                        actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }.lparams(width = (580f * wProportion).toInt(), height = (566f * wProportion).toInt()) {
                    topMargin = (112f * wProportion).toInt()
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                view {
                    backgroundResource = R.mipmap.share_liveing
                }.lparams((148 * wProportion).toInt(), (40f * wProportion).toInt()) {
                    // A top margin of 698 puts the badge 20 units below the cover's bottom edge at
                    // 678.
                    topMargin = (698 * wProportion).toInt()
                    leftMargin = (20f * wProportion).toInt()
                }
                // Count shares the badge row (702 against 698) at the right edge; the number and
                // its suffix form one spannable, with #303133 set after the suffix is appended.
                tvNum = Text(24, "#E22B00") {
                    text = SpannableStringUtils.getBuilder("9500")
                        .append("人观看").setForegroundColor(getColor("#303133")).create()
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    rightMargin = (32 * wProportion).toInt()
                    topMargin = (702 * wProportion).toInt()
                }
                textView {
                    backgroundColor = getColor("#e5e5e5")
                }.lparams(matchParent, 2) {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = (152 * wProportion).toInt()
                    horizontalMargin = (20f * wProportion).toInt()
                }
                // The 80 unit button ends 36 units above the card bottom, so it spans 796 to 876,
                // below the divider.
                bv = ankoView({ ButtonView(it) }, 0) {
                    setText("立即邀请", 34)
                    type = 1
                }.lparams((490 * wProportion).toInt(), (80 * wProportion).toInt()) {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = (36 * wProportion).toInt()
                }
            }.lparams((600f * wProportion).toInt(), (912f * wProportion).toInt())
            // 30 units of padding on each side of the 100 unit box leave a 40 by 40 area for the
            // icon, so the touch target is larger than the icon.
            ivClose = imageView {
                setPadding((30f * wProportion).toInt(), (30f * wProportion).toInt(), (30f * wProportion).toInt(), (30f * wProportion).toInt())
                imageResource = R.mipmap.btn_close
            }.lparams((100f * wProportion).toInt(), (100f * wProportion).toInt()) {
                verticalMargin = (40f * wProportion).toInt()
            }
        }
    }

    /**
     * Reading any of these before createView runs throws UninitializedPropertyAccessException.
     */
    lateinit var ivClose: View
    lateinit var ivCover: SimpleDraweeView
    lateinit var bv: ButtonView
    lateinit var tvNum: TextView
    lateinit var tvTitle: TextView
    lateinit var ivHead: SimpleDraweeView

}
