/*
 * Builds a shop page with Anko, wrapping everything in a dark RelativeLayout that holds one
 * CoordinatorLayout. At the top of that CoordinatorLayout, an AppBarLayout header shows a
 * background image under a dim overlay, a circular avatar, the shop name and a row with the
 * hot-sale label and the item count. Below the header sits a NestedScrollView holding the
 * RecyclerView, and an AnkoToolBar is drawn over everything. The lateinit fields keep references
 * to these views so the caller can fill them in, which means createView must run before any field
 * is read.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.stateBarHeight
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.AlphaBehavior
import com.quararia.millionsboss.widget.AnkoToolBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.support.v4.nestedScrollView

class SomeoneShopActivityUI : AnkoComponent<Any> {
    /**
     * Assigned by the trailing apply on createView's result, so it always refers to the root
     * RelativeLayout.
     */
    lateinit var layout: RelativeLayout
    lateinit var srl: SmartRefreshLayout
    lateinit var ivBg: SimpleDraweeView
    lateinit var civ: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var rcv: RecyclerView
    lateinit var cl: CoordinatorLayout
    lateinit var tvTotal: TextView
    lateinit var bar: AnkoToolBar
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        //内容区
        relativeLayout {
            backgroundColor = Color.parseColor("#2A211C")

            cl = coordinatorLayout {
                layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)
                backgroundColorResource = R.color.white
                fitsSystemWindows = false


                appBarLayout(R.style.Widget_Design_AppBarLayout2) {
                    backgroundColorResource = R.color.white

                    verticalLayout {
                        // The header can scroll up but stops at this height, which leaves room for
                        // the 88 header units, the status bar and 10 more units.
                        minimumHeight = 88.wProportion + stateBarHeight + 10.wProportion
                        relativeLayout {
                            //背景
                            ivBg = ankoView({ ctx ->
                                SimpleDraweeView(ctx).apply {
                                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                    hierarchy.setFailureImage(R.mipmap.pic_load)
                                }
                            }, 0) {
                            }.lparams(matchParent, matchParent)
                            // Placed after ivBg and sized to match, so this tinted layer covers
                            // the background image; the colour is passed through changeAlpha with
                            // 0.67f.
                            linearLayout {
                                backgroundColor = "#414141".getColor().changeAlpha(0.67f)
                            }.lparams(matchParent, matchParent)
                            //头像
                            civ = ankoView({ ctx ->
                                SimpleDraweeView(ctx).apply {
                                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                    hierarchy.setFailureImage(R.mipmap.pic_load)
                                }
                            }, 0) {
                                // Elevation 12 lifts the avatar above its sibling views, which
                                // have zero elevation, so the overlay never draws over it.
                                elevation = 12f
                            }.apply {
                                // Sets the placeholder and failure images again and makes the
                                // image round, so the avatar shows as a circle.
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                                val roundingParams = RoundingParams()
                                roundingParams.setRoundAsCircle(true)
                                hierarchy.roundingParams = roundingParams
                            }.lparams(100.wProportion, 100.wProportion) {
                                leftMargin = 92.wProportion
                                topMargin = 140.wProportion
                            }
                            //店铺名
                            tvName = Text(36, "#FFFFFF", "维维安的小店") {
                                gravity = Gravity.CENTER_VERTICAL
                            }.lparams(wrapContent, 100.wProportion) {
                                // The name starts at 202 = 92 + 100 + 10, which is the avatar's
                                // left margin plus its width plus a 10-unit gap. Its topMargin and
                                // height match the avatar, so CENTER_VERTICAL lines the text up
                                // with the avatar's middle.
                                leftMargin = 202.wProportion
                                topMargin = 140.wProportion
                            }
                        }.lparams(750.wProportion, 332.wProportion)
                        //热卖
                        relativeLayout {
                            Text(36, "#474747", "店铺热卖").lparams(wrapContent, wrapContent) {
                                centerVertically()
                                leftMargin = 32.wProportion
                            }
                            // Starts with fixed count text, right-aligned against the hot-sale
                            // label on the left.
                            tvTotal = Text(28, "#FE3B39", "店铺在售26件商品").lparams(wrapContent, wrapContent) {
                                centerVertically()
                                alignParentRight()
                                rightMargin = 32.wProportion
                            }
                        }.lparams(750.wProportion, 88.wProportion)
                    }.lparams(750.wProportion, wrapContent) {
                        // SCROLL lets this block scroll off, and EXIT_UNTIL_COLLAPSED makes it
                        // stop when it reaches the minimumHeight set above.
                        setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
                    }
                    // An empty view one pixel high with ENTER_ALWAYS.
                    relativeLayout {


                    }.lparams(wrapContent, 1) {
                        setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
                    }
                }


                nestedScrollView {
                    // The minimum height keeps this view at least 1624 height units tall, even
                    // when the list is short.
                    minimumHeight = 1624.hProportion
                    rcv = ankoView({ ctx ->
                        RecyclerView(ctx).apply {
                            // Turns off the overscroll glow at the ends of the list.
                            overScrollMode = View.OVER_SCROLL_NEVER
                        }
                    }, 0) {
                        horizontalPadding = 10.wProportion
                    }
                }.lparams(matchParent, matchParent) {
                    // ScrollingViewBehavior places this view below the AppBarLayout and passes its
                    // nested scrolls to it, which is what collapses the header.
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }

                // Added last, so it draws above the header and the list. The lparams call below
                // replaces the layoutParams set in the factory.
                bar = ankoView({ ctx ->
                    AnkoToolBar(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                    }
                }, 0) {
                    title = "维维安的小店"
                    // The height is 48dp plus the status bar, and this top padding pushes the
                    // toolbar's content below the status bar.
                    topPadding = stateBarHeight
                }.lparams(matchParent, dip(48) + stateBarHeight) {
                    // AlphaBehavior is attached as this toolbar's CoordinatorLayout behavior.
                    behavior = AlphaBehavior()
                }

            }


        }
    }.apply { layout = this }
}
