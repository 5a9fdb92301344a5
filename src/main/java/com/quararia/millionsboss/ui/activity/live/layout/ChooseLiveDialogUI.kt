/*
 * Builds a full-screen bottom sheet with Anko's view DSL for choosing between two kinds of live
 * stream. One RelativeLayout stacks three regions by bottom alignment and margins: a dimmed area
 * at the top, a white panel with two side-by-side option cells, and an empty strip at the very
 * bottom. The four lateinit fields are assigned only inside createView, so the owner must call it
 * before reading them, for example to attach click handling; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wP
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.Text

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class ChooseLiveDialogUI : AnkoComponent<Context> {

    /**
     * These public fields expose the dimmed area, the bottom strip and the two option cells to
     * whoever inflates this component.
     */
    lateinit var fl: FrameLayout
    lateinit var vlClose: LinearLayout
    lateinit var tvDaihuo: RelativeLayout
    lateinit var tvFashou: RelativeLayout
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)

            relativeLayout {
                // Dimmed area above the choice panel and the close strip
                fl = frameLayout {
                    backgroundColor = black.changeAlpha(0.3f)
                }.lparams(matchParent, matchParent) {
                    // The 456-unit margin (166 + 290) equals the bottom strip height plus the
                    // panel height, so this area ends where the panel starts.
                    bottomMargin = 166.wP + 290.wP
                }

                frameLayout {
                    // It uses the same 0.3-alpha black as the area above, so the space left by the
                    // panel's rounded corners matches the dimming.
                    backgroundColor = black.changeAlpha(0.3f)
                    horizontalLayout {
                        // Only the first four of the eight radii are 34 units; the remaining four
                        // are zero.
                        setShape("#ffffff", cornerRadius = floatArrayOf(34f.wP, 34f.wP, 34f.wP, 34f.wP, 0f, 0f, 0f, 0f))

                        this@ChooseLiveDialogUI.tvDaihuo = relativeLayout {
                            // Each cell is 375 units wide and as tall as the 290-unit panel, so
                            // the two cells together span 750 units.
                            layoutParams = LinearLayout.LayoutParams(375.wP, 290.wP)

                            view {
                                backgroundResource = R.mipmap.maihuozhibo
                            }.lparams(214.wP, 214.wP) {
                                centerHorizontally()
                                // The negative margin lifts the 214-unit icon 16 units above the
                                // cell's top edge, so it spans -16 to 198.
                                topMargin = -16.wP
                            }

                            Text(28, "#000000", "带货直播")
                                .lparams(wrapContent, wrapContent) {
                                    centerHorizontally()
                                    // The title starts at 160, overlapping the icon's lower part,
                                    // and the subtitle sits 44 units lower at 204.
                                    topMargin = 160.wP
                                }

                            Text(28, "#000000", "商品批发零售等直播") {
                                // The subtitle keeps size 28, but its colour is overridden to
                                // black at 0.3 alpha so it reads as secondary text.
                                textColor = "#000000".getColor().changeAlpha(0.3f)
                            }.lparams(wrapContent, wrapContent) {
                                centerHorizontally()
                                topMargin = 204.wP
                            }

                        }

                        // This cell repeats the first cell's sizes and offsets with a different
                        // icon and texts, so layout changes must be made to both cells.
                        this@ChooseLiveDialogUI.tvFashou = relativeLayout {
                            layoutParams = LinearLayout.LayoutParams(375.wP, 290.wP)

                            view {
                                backgroundResource = R.mipmap.shangyezhibo
                            }.lparams(214.wP, 214.wP) {
                                centerHorizontally()
                                topMargin = -16.wP
                            }

                            Text(28, "#000000", "商业直播")
                                .lparams(wrapContent, wrapContent) {
                                    centerHorizontally()
                                    topMargin = 160.wP
                                }

                            Text(28, "#000000", "招商\\培训\\会议等直播") {
                                textColor = "#000000".getColor().changeAlpha(0.3f)

                            }.lparams(wrapContent, wrapContent) {
                                centerHorizontally()
                                topMargin = 204.wP
                            }
                        }
                    }.lparams(matchParent, 290.wP) {
                        gravity = Gravity.BOTTOM
                    }
                }.lparams(matchParent, 290.wP) {
                    alignParentBottom()
                    // The 166-unit margin keeps the panel directly above vlClose, which occupies
                    // exactly that height at the bottom.
                    bottomMargin = 166.wP
                }

                // It has no children: it is an empty 166-unit strip the caller can use as a tap
                // area.
                vlClose = verticalLayout { }.lparams(matchParent, 166.wP) {
                    alignParentBottom()
                }
            }.lparams(matchParent, matchParent)
        }
    }
}
