/*
 * Builds the share screen as an Anko view tree: a bottom sheet with four share buttons and a
 * cancel row, and above it a white poster card held in saveRl. createView must run before any
 * lateinit field or tvs entry is read. It stores the card's cover, viewer count, QR, title and
 * head views, plus the four icon views, so the owning ShareActivity can fill them in and attach
 * actions. Every size is a design-pixel value multiplied by wProportion and truncated to Int.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.widget.headView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class ShareActivityUI: AnkoComponent<ShareActivity>{
    /**
     * These fields are assigned only inside createView, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivCover: SimpleDraweeView;lateinit var tvTitle:TextView
    lateinit var tvNum:TextView;lateinit var ivEwm: ImageView;lateinit var hv:HeadView
    lateinit var hv2:HeadView
    /**
     * Refers to the poster card alone, apart from the share sheet and the spacer below it.
     */
    lateinit var saveRl: RelativeLayout
    // share target icons: WeChat, Moments, save picture, copy link
    val tvs= arrayOfNulls<View>(4)
    /**
     * Returns the root RelativeLayout, whose two children are both pinned to the bottom. The card
     * column is added second, so it is drawn over the sheet wherever they overlap.
     */
    override fun createView(ui: AnkoContext<ShareActivity>): RelativeLayout {
        return with(ui){
            relativeLayout{
                verticalLayout {
                    linearLayout {
                        backgroundColor = "#F1F1F1".getColor()
                        orientation =  LinearLayout.HORIZONTAL
                        // A width of 0 with weight 1 on each of the four columns gives each one a
                        // quarter of the row width.
                        verticalLayout {
                            gravity = Gravity.CENTER
                            tvs[0] = view {
                                backgroundResource = R.mipmap.share_wx
                            }.lparams((96*wProportion).toInt(), (96*wProportion).toInt())
                            Text(34, "#000000", "微信"){}.lparams { topMargin = (10* wProportion).toInt() }
                        }.lparams(width = 0, height = matchParent, weight = 1f)

                        verticalLayout {
                            gravity = Gravity.CENTER
                            tvs[1] = view {
                                backgroundResource = R.mipmap.share_pyq
                            }.lparams((96*wProportion).toInt(), (96*wProportion).toInt())
                            Text(34, "#000000", "朋友圈"){}.lparams { topMargin = (10* wProportion).toInt() }
                        }.lparams(width = 0, height = matchParent, weight = 1f)

                        verticalLayout {
                            gravity = Gravity.CENTER
                            tvs[2] = view {
                                backgroundResource = R.mipmap.share_save
                            }.lparams((96*wProportion).toInt(), (96*wProportion).toInt())
                            Text(34, "#000000", "保存图片"){}.lparams { topMargin = (10* wProportion).toInt() }
                        }.lparams(width = 0, height = matchParent, weight = 1f)


                        verticalLayout {
                            gravity = Gravity.CENTER
                            tvs[3] = view {
                                backgroundResource = R.mipmap.share_copy
                            }.lparams((96*wProportion).toInt(), (96*wProportion).toInt())
                            Text(34, "#000000", "复制链接"){}.lparams { topMargin = (10* wProportion).toInt() }
                        }.lparams(width = 0, height = matchParent, weight = 1f)
                    }.lparams(matchParent, (232*wProportion).toInt())
                    // Finishing the owner closes the whole screen. This row adds 88 to the
                    // 232-high icon row, so the sheet is 320 design pixels tall.
                    Text(34, "#000000", "取消"){
                        setOnClickListener { owner.finish() }
                        backgroundColor = "#FFFFFF".getColor()
                        centerInParent()
                    }.lparams(matchParent, (88 * wProportion).toInt())

                }.lparams(matchParent, wrapContent) {
                    // The RelativeLayout rule pins the sheet to the screen's bottom edge.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                // This column stacks the poster card on top of an empty spacer.
                verticalLayout {
                    saveRl = relativeLayout{
                        backgroundColor = white
                        // Only arguments and a setData call are visible here; HeadView's own code
                        // decides how they are used.
                        hv = headView(72, 30, "#333333"){ setData(debugUrl, "示例集团") }.lparams {
                            leftMargin =(20*wProportion).toInt()
                            topMargin = (20*wProportion).toInt()
                        }
                        view{
                            backgroundResource = R.mipmap.login_logo
                        }.lparams((171*wProportion).toInt(), (38*wProportion).toInt()) {
                            rightMargin = (30*wProportion).toInt()
                            topMargin =(40*wProportion).toInt()
                            alignParentRight()
                        }
                        // The second argument 0 is the theme passed to ankoView. CENTER_CROP fills
                        // the 580 by 566 box and crops any overflow, and pic_load shows both while
                        // loading and on failure. Centred in the 600-wide card, the cover leaves
                        // 10 on each side.
                        ivCover = ankoView({ SimpleDraweeView(it) }, 0) {
                            hierarchy.apply {
                                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                        }.lparams((580*wProportion).toInt(), (566*wProportion).toInt()) {
                            topMargin = (112*wProportion).toInt()
                            centerHorizontally()
                        }
                        view {
                            backgroundResource = R.mipmap.share_liveing
                        }.lparams((148*wProportion).toInt(), (40*wProportion).toInt()) {
                            // 698 is 112 (cover top) plus 566 (cover height) plus 20, so the badge
                            // sits 20 below the cover's bottom edge.
                            topMargin = (698*wProportion).toInt()
                            leftMargin = (20*wProportion).toInt()
                        }
                        tvNum = Text(24, "#E22B00") {
                            // The first span "0" keeps the red text colour given to Text. The
                            // appended suffix is recoloured grey, so the count reads 0 until the
                            // text is replaced.
                            setText(SpannableStringUtils.getBuilder("0").append("人观看").setForegroundColor("#303133".getColor()).create())
                        }.lparams {
                            alignParentRight()
                            rightMargin = (32*wProportion).toInt()
                            topMargin = (702*wProportion).toInt()
                        }
                        // This 2-pixel-high strip (not scaled) serves as a divider line.
                        textView { backgroundColor = "#e5e5e5".getColor() }.lparams(matchParent, 2) {
                            horizontalMargin = (20*wProportion).toInt()
                            alignParentBottom()
                            // 180 is the QR bottomMargin 18 plus the QR height 144 plus 18, so the
                            // line sits 18 above the QR code's top edge.
                            bottomMargin = (180* wProportion).toInt()
                        }
                        ivEwm = imageView{
                        }.lparams((144*wProportion).toInt(), (144*wProportion).toInt()) {
                            leftMargin = (20*wProportion).toInt()
                            alignParentBottom()
                            bottomMargin = (18* wProportion).toInt()
                        }
                        hv2 = headView(36, 20, "#606266"){ setData(debugUrl, "张某某向您推荐") }.lparams {
                            alignParentBottom()
                            bottomMargin = (116*wProportion).toInt()
                            // 184 is 20 (QR left margin) plus 144 (QR width) plus 20. This places
                            // the text column, shared by the two Text views below, 20 to the right
                            // of the QR code.
                            leftMargin =(184*wProportion).toInt()
                        }
                        tvTitle = Text(24, "#E22B00", "文案未定文案未定文案未定"){}.lparams {
                            alignParentBottom()
                            bottomMargin = (72* wProportion).toInt()
                            leftMargin = (184*wProportion).toInt()
                        }
                        Text(20, "#000000", "长按扫码进入直播间"){}.lparams {
                            alignParentBottom()
                            bottomMargin = (32*wProportion).toInt()
                            leftMargin = (184*wProportion).toInt()
                        }
                    }.lparams((600*wProportion).toInt(), (940* wProportion).toInt())
                    // This 1-wide, 358-high spacer sits under the card. Because the column is
                    // bottom-aligned, the card's bottom edge ends up 358 above the screen bottom,
                    // clearing the 320-high sheet by 38.
                    textView{
                    }.lparams(1, (358* wProportion).toInt())
                }.lparams((600* wProportion).toInt(), wrapContent) {
                    // CENTER_HORIZONTAL centres the 600-wide column, so the card lines up over the
                    // middle of the sheet.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            }
        }
    }
}
