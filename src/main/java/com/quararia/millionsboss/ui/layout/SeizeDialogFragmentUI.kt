/*
 * Builds, with the Anko layout DSL, the view tree of a dialog: a white rounded card holding a
 * title, a two-line hint, a square cover image with rounded corners and a row of two pill-shaped
 * buttons, followed by a close icon below the card. Every size and margin is a design value
 * multiplied by wProportion. createView assigns the public lateinit view fields while it builds,
 * so those fields can be read only after createView has returned.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.load

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class SeizeDialogFragmentUI : AnkoComponent<Context> {
    /**
     * Reading any of these before createView has run throws UninitializedPropertyAccessException,
     * since Kotlin lateinit has no default value.
     */
    lateinit var tvCover: SimpleDraweeView
    lateinit var tvHezuo: TextView
    lateinit var tvQz: TextView
    lateinit var tvName: TextView
    lateinit var tvHint: TextView
    lateinit var ivClose: ImageView

    override fun createView(ui: AnkoContext<Context>): FrameLayout {
        return with(ui) {
            frameLayout {
                verticalLayout {
                    gravity = Gravity.CENTER_HORIZONTAL
                    verticalLayout {
                        // Gives the card a white fill with 18-unit rounded corners, the same
                        // radius used below for the cover image.
                        setShape("#ffffff", 18 * wProportion)
                        tvName = Text(32, "#5B5B5B", "万商之家", false, true).lparams(wrapContent, wrapContent) {
                            topMargin = (30 * wProportion).toInt()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        // The trailing argument 2 is passed to Text alongside the hint, and the
                        // 60-unit side margins keep the text inside the 568-unit card.
                        tvHint = Text(24, "#8C8C8C", "万商之家是专门为企业量身定制的直播销售系统（包括内部视频直播销售，视频…",
                            false, false, false, 2).lparams(wrapContent, wrapContent) {
                            horizontalMargin = (60 * wProportion).toInt()
                            topMargin = (18 * wProportion).toInt()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        // Computed once so the cover's rounding matches the card's corners.
                        val radii = 18 * wProportion
                        // The cover view is built through ankoView with a factory, so its scale
                        // type, placeholder and failure image are set before load runs in the init
                        // block.
                        tvCover = ankoView({
                            SimpleDraweeView(it).apply {
                                hierarchy.apply {
                                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                    setPlaceholderImage(R.mipmap.pic_load)
                                    setFailureImage(R.mipmap.pic_load)
                                }
                            }
                        }, theme = 0) {
                            load(debugUrl)
                        }.apply {
                            // Placeholder, failure image and rounded corners of the cover
                            hierarchy.apply {
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                            // Fresco RoundingParams clips the drawn image to rounded corners.
                            hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(radii) }
                        }.lparams((508 * wProportion).toInt(), (508 * wProportion).toInt()) {
                            topMargin = (30 * wProportion).toInt()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        // With match_parent height as the last child of the fixed-height card,
                        // this row takes the space left below the cover, and both buttons are
                        // centered vertically in it.
                        relativeLayout {
                            tvHezuo = Text(28, "#5AC8FA", "我想合作") {
                                centerInParent()
                                setShape("#ffffff", 26 * wProportion, 2, "#5AC8FA")
                            }.lparams((158 * wProportion).toInt(), (52 * wProportion).toInt()) {
                                leftMargin = (80 * wProportion).toInt()
                                centerVertically()
                            }
                            tvQz = Text(28, "#FFFFFF", "抢占支付") {
                                centerInParent()
                                setShape("#37A9EC", 26 * wProportion)
                            }.lparams((158 * wProportion).toInt(), (52 * wProportion).toInt()) {
                                // Both buttons are 158 units wide with an 80-unit outer margin, so
                                // 2 × (80 + 158) = 476 of the card's 568 units are used, leaving a
                                // 92-unit gap between them.
                                rightMargin = (80 * wProportion).toInt()
                                alignParentRight()
                                centerVertically()
                            }
                        }.lparams(matchParent, matchParent)
                    }.lparams((568 * wProportion).toInt(), (832 * wProportion).toInt())
                    imageView {
                        padding = (30 * wProportion).toInt()
                        // Keeps a reference to the close icon so code holding this component can
                        // attach behaviour to it.
                        ivClose = this
                        imageResource = R.mipmap.btn_close
                    }.lparams((100 * wProportion).toInt(), (100 * wProportion).toInt()) {
                        // The 100-unit box with 30-unit padding leaves 40 units for the icon
                        // itself, and the 40-unit vertical margin separates it from the card
                        // above.
                        verticalMargin = (40 * wProportion).toInt()
                    }
                }
            }
        }
    }
}
