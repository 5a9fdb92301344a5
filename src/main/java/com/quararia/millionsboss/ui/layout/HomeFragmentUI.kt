/*
 * Builds the home screen's view tree in code with the Anko DSL, and keeps handles to the parts
 * that callers fill or wire up later. A SmartRefreshLayout wraps a grey RelativeLayout, which
 * stacks a 338-tall background image, a CoordinatorLayout and, drawn on top, a logo with a search
 * bar. In the CoordinatorLayout, an AppBarLayout holds the banner card, four rounded images and a
 * two-tab strip, and a NoScrollViewPager sits below it. Every lateinit field is assigned only
 * while createView runs, so it must be called before any field is read.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.*
import com.quararia.millionsboss.widget.FixAppBarLayoutBehavior
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.setShape
import czh.fast.lib.widget.NoScrollViewPager

import org.jetbrains.anko.*
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout

/**
 * The context type is Any, so createView can be used with any owner and reads nothing from it.
 */
class HomeFragmentUI : AnkoComponent<Any> {
    /**
     * Reading this field or any lateinit field below before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bga: BGABanner

    lateinit var leftTopImage: SimpleDraweeView

    lateinit var rightTopImage: SimpleDraweeView

    lateinit var leftBottom: SimpleDraweeView

    lateinit var rightBottom: SimpleDraweeView

    /**
     * The two tabs are plain Views whose look comes only from a background resource, so switching
     * their state means swapping that resource.
     */
    lateinit var tab1: View

    lateinit var tab2: View

    lateinit var vp: NoScrollViewPager

    lateinit var searchFrame: LinearLayout

    lateinit var mCoordinatorLayout: CoordinatorLayout

    lateinit var textView: TextView

    lateinit var appbar: AppBarLayout

    lateinit var srl: SmartRefreshLayout

    /**
     * Returns the SmartRefreshLayout as the root. Within each RelativeLayout, later children are
     * drawn over earlier ones, so the logo and search bar lie on top of the CoordinatorLayout.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        smartRefreshLayout {
            srl = this
            relativeLayout {
                backgroundColor = "#EFEFEF".color

                relativeLayout {
                    backgroundResource = R.mipmap.bg_home
                }.lparams(matchParent, 338.px)

                coordinatorLayout {
                    mCoordinatorLayout = this
                    // The 238 top padding starts the header 100 above the bottom of the 338-tall
                    // background (338 - 238 = 100), which is exactly the height of the fade strip
                    // below.
                    topPadding = 238.px
                    // The alpha is set to 0f so the bg_home image behind the coordinator and app
                    // bar stays visible.
                    backgroundColor = white.changeAlpha(0f)

                    appBarLayout(R.style.Widget_Design_AppBarLayout2) {
                        appbar = this
                        backgroundColor = white.changeAlpha(0f)

                        relativeLayout {
                            // Fades from transparent into the page background
                            relativeLayout {
                                bgHelper {
                                    isGradient = true
                                    startColor = "#EFEFEF".color.changeAlpha(0f)
                                    endColor = "#EFEFEF".color.changeAlpha(1f)
                                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                                }
                            }.lparams(matchParent, 100.px)

                            // The solid block is 316 + 288 = 604 tall and aligned to the bottom.
                            // With the 100-tall fade on top, it fills the 704-tall header (100 +
                            // 604) with no gap.
                            relativeLayout {
                                bgHelper {
                                    isGradient = true
                                    startColor = "#EFEFEF".color.changeAlpha(1f)
                                    endColor = "#EFEFEF".color.changeAlpha(1f)
                                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                                }
                            }.lparams(matchParent, 316.px + 288.px) {
                                alignParentBottom()
                            }

                            // The banner card has no alignment rule, so it sits at the header's
                            // top-left, 288 tall with 30 side margins. Its BGABanner is kept in
                            // bga.
                            cardView {
                                radius = wProportion * 20
                                elevation = 0f
                                setCardBackgroundColor(white)
                                ankoView({ BGABanner(it, null) }, 0) {
                                    bga = this
                                }.lparams(matchParent, matchParent)
                            }.lparams(matchParent, 288.px) {
                                horizontalMargin = 30.px
                            }

                            // The same elevation is shared by all four images. Unlike the search
                            // bar's fixed 35f, it is scaled by wProportion.
                            val imgElev = wProportion * 30

                            // The four images below are set up the same way: pic_load as both
                            // placeholder and failure image, corners rounded by wProportion * 10,
                            // and CENTER_CROP scaling.
                            simpleDraweeView {
                                leftTopImage = this
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(wProportion * 10) }
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                elevation = imgElev
                            }.lparams(336.px, 180.px) {
                                // The top row starts 20 below the 288 banner, at 308, and ends at
                                // 488 with its 180 height.
                                topMargin = 288.px + 20.px
                                leftMargin = 30.px
                            }

                            simpleDraweeView {
                                (rightTopImage) = this
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(wProportion * 10) }
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                elevation = imgElev
                            }.lparams(336.px, 180.px) {
                                alignParentRight()

                                topMargin = 288.px + 20.px
                                rightMargin = 32.px
                            }

                            simpleDraweeView {
                                (leftBottom) = this
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(wProportion * 10) }
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                elevation = imgElev
                            }.lparams(336.px, 180.px) {
                                // The bottom row is bottom-aligned with a 20 margin in the 704
                                // header, so it spans 504 to 684. That leaves a 16 gap under the
                                // top row.
                                alignParentBottom()

                                bottomMargin = 20.px
                                leftMargin = 30.px
                            }

                            simpleDraweeView {
                                (rightBottom) = this
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                                hierarchy.roundingParams = RoundingParams().apply { setCornersRadius(wProportion * 10) }
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                elevation = imgElev
                            }.lparams(336.px, 180.px) {
                                alignParentRight()

                                rightMargin = 30.px
                                bottomMargin = 20.px
                                alignParentBottom()
                            }
                        }.lparams(matchParent, 288.px + 416.px)

                        relativeLayout {
                            // Only the first four of the eight radii are non-zero, so only the
                            // leading two corner pairs are rounded by wProportion * 24.
                            setShape("#ffffff", radii = floatArrayOf(wProportion * 24, wProportion * 24, wProportion * 24, wProportion * 24, 0f, 0f, 0f, 0f))
                            view {
                                tab1 = this
                                backgroundResource = R.mipmap.recommendation_on
                            }.lparams(160.px, 108.px) {
                                alignParentLeft()

                                centerVertically()
                                leftMargin = 106.px
                            }
                            view {
                                tab2 = this
                                backgroundResource = R.mipmap.commerciallive
                            }.lparams(160.px, 108.px) {
                                alignParentRight()

                                rightMargin = 106.px
                                centerVertically()
                            }
                        }.lparams(-1, 152.px) {
                            scrollFlags = 4
                        }

                    }.lparams(matchParent, wrapContent) {
                        // The app bar's CoordinatorLayout behavior is replaced with
                        // FixAppBarLayoutBehavior instead of the default AppBarLayout behavior.
                        behavior = FixAppBarLayoutBehavior()
                    }

                    // The pager has nested scrolling turned off on itself. Its
                    // ScrollingViewBehavior places it under the app bar and moves it as the bar is
                    // offset.
                    ankoView({ NoScrollViewPager(it) }, 0) {
                        vp = this
                        overScrollMode = View.OVER_SCROLL_NEVER
                        isNestedScrollingEnabled = false
                        // A fixed id lets the pager's adapter and saved state refer to this
                        // container.
                        id = R.id.home_vp
                    }.lparams(matchParent, matchParent) {
                        behavior = AppBarLayout.ScrollingViewBehavior()
                    }

                }.lparams(matchParent, matchParent)

                // The logo's id is the anchor for the search bar's below() rule, so the logo must
                // be declared first. It spans 94 to 134 from the top.
                imageView {
                    id = R.id.home_wszj_img
                    imageResource = R.mipmap.wszj_logo
                }.lparams(182.px, 40.px) {
                    topMargin = 94.px
                    leftMargin = 40.px
                }

                // The search bar starts at 134 + 18 = 152 and ends at 212, above the header's 238
                // start. Its elevation of 35f keeps it drawn over earlier siblings.
                horizontalLayout {
                    searchFrame = this
                    gravity = Gravity.CENTER_HORIZONTAL
                    verticalPadding = 12.px
                    elevation = 35f
                    // The hint TextView built by Text is kept in textView, so callers can change
                    // its text or attach listeners to it.
                    textView = Text(24, "#B1B1B1", "输入关键字搜索") {
                        leftDrawable(R.mipmap.icon_home_search, 24, 24, 10)
                    }.lparams(wrapContent, wrapContent)
                    // The gradient background has no start or end colors set here, unlike the
                    // header strips, and is rounded by wProportion * 10.
                    bgHelper {
                        isGradient = true
                        radius = wProportion * 10
                    }

                }.lparams(matchParent, 60.px) {
                    rightMargin = 30.px
                    leftMargin = 30.px
                    topMargin = 18.px
                    below(R.id.home_wszj_img)
                }
            }
        }
    }
}
