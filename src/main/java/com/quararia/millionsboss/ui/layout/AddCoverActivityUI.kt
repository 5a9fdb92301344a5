/*
 * Builds, with Anko, a screen holding a toolbar, a white panel with three equal gray image tiles
 * in a row plus a hint line, and a gradient button below it. Every size and margin is wProportion
 * times a design value, so the whole layout scales by that one factor. Each tile stacks an add
 * icon, a caption and a SimpleDraweeView covering the full tile. The three draweeviews and the
 * button are stored in lateinit fields so calling code can load images and attach clicks, which is
 * only possible after createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.verticalMargin

class AddCoverActivityUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // The toolbar sets its own 48dip-high LayoutParams in the factory, and the 0 passed to
            // ankoView means no theme is applied.
            ankoView({
                AnkoToolBar(it).apply {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                }
            }, 0) {
                title = "添加封面"
            }
            // Although this is set after the toolbar is added, it colors the whole vertical
            // layout, so gaps such as the 20-unit margin above the panel show this shade.
            backgroundColor = getColor("#FAFAFA")
            relativeLayout {
                backgroundColor = getColor("#ffffff")
                Text(28, "#4c4c4c", "添加图片") {
                    leftPadding = (wProportion * 30).toInt()
                    topPadding = (wProportion * 24).toInt()
                }
                // Inside a 220 by 200 tile the icon spans 54 to 106 and the caption starts at 114.
                // The draweeview is added last, so RelativeLayout draws it above both, and it
                // hides them once it shows an image.
                relativeLayout {
                    backgroundColor = getColor("#fafafa")
                    view {
                        backgroundResource = R.mipmap.img_add
                    }.lparams((wProportion * 52f).toInt(), (wProportion * 52f).toInt()) {
                        topMargin = (wProportion * 54).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }

                    Text(24, "#4c4c4c") {
                        text = SpannableStringUtils.getBuilder("宣传封面").append("(必传)").setProportion(0.8f)
                                .setForegroundColor(Color.parseColor("#ff0000")).create()
                    }.lparams(wrapContent, wrapContent) {
                        topMargin = (wProportion * 114).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    // Sized the same as its tile, so the cropped image fills the tile exactly.
                    iv1 = ankoView({ SimpleDraweeView(it) }, 0) {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt())
                }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt()) {
                    topMargin = (wProportion * 76).toInt()
                    // The tiles start at 30, 266 and 500 units and are each 220 wide. That leaves
                    // gaps of 16 and 14 units, and the last tile ends at 720.
                    leftMargin = (wProportion * 30).toInt()
                }
                relativeLayout {
                    backgroundColor = getColor("#fafafa")
                    view {
                        backgroundResource = R.mipmap.img_add
                    }.lparams((wProportion * 52f).toInt(), (wProportion * 52f).toInt()) {
                        topMargin = (wProportion * 54).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }

                    Text(24, "#4c4c4c", "详情封面") {
                    }.lparams(wrapContent, wrapContent) {
                        topMargin = (wProportion * 114).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    iv2 = ankoView({ SimpleDraweeView(it) }, 0) {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt())
                }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt()) {
                    topMargin = (wProportion * 76).toInt()
                    leftMargin = (wProportion * 266).toInt()
                }
                relativeLayout {
                    backgroundColor = getColor("#fafafa")
                    view {
                        backgroundResource = R.mipmap.img_add
                    }.lparams((wProportion * 52f).toInt(), (wProportion * 52f).toInt()) {
                        topMargin = (wProportion * 54).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }

                    Text(24, "#4c4c4c", "暖场图片") {
                    }.lparams(wrapContent, wrapContent) {
                        topMargin = (wProportion * 114).toInt()
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    iv3 = ankoView({ SimpleDraweeView(it) }, 0) {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                    }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt())
                }.lparams((wProportion * 220).toInt(), (wProportion * 200).toInt()) {
                    topMargin = (wProportion * 76).toInt()
                    leftMargin = (wProportion * 500).toInt()
                }

                Text(20, "#909399", "建议尺寸：封面图片750*560px，宣传图片750*240px，暖场图片750*422px,jpg/png格式，不超过5M。")
                        .lparams(wrapContent, wrapContent) {
                            horizontalMargin = (wProportion * 30).toInt()
                            // The tiles end at 76 + 200 = 276, so the hint begins 22 units below
                            // them and must fit above the panel's 400-unit bottom edge.
                            topMargin = (wProportion * 298).toInt()
                        }
            }.lparams(matchParent, (wProportion * 400).toInt()) {
                topMargin = (wProportion * 20).toInt()
            }
            // The button is 490 by 78 units, and the 39 passed to SetGradientLR is half of that
            // height.
            tvOK = Text(24, "#ffffff", "完成") {
                SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 39)
                gravity = Gravity.CENTER
            }.lparams((wProportion * 490).toInt(), (wProportion * 78).toInt()) {
                // In the vertical LinearLayout this centers the button across the width, and
                // verticalMargin puts 30 units both above and below it.
                gravity = Gravity.CENTER_HORIZONTAL
                verticalMargin = (wProportion * 30).toInt()
            }
        }
    }

    /**
     * Assigned inside createView, so reading any of these fields before the view is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iv1: SimpleDraweeView
    lateinit var iv2: SimpleDraweeView
    lateinit var iv3: SimpleDraweeView
    lateinit var tvOK: TextView

}
