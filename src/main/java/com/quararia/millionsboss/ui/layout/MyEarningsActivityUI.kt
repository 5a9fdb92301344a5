/*
 * Builds the earnings screen as an Anko view tree. A toolbar sits above a CoordinatorLayout, whose
 * AppBarLayout holds a summary header and a detail tab strip, with a NestedScrollView wrapping a
 * RecyclerView below it. createView assigns the public lateinit fields as it builds, so the host
 * can fill in the amounts and give the list an adapter only after createView has run. Until then,
 * reading any field throws.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.WithdrawActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The owner type is Any, so the withdraw button's click handler works only when the owner is an
 * Activity.
 */
class MyEarningsActivityUI : AnkoComponent<Any> {

    /**
     * Each field is assigned inside createView and holds the exact view instance placed in the
     * layout.
     */
    lateinit var mCoordinatorLayout: CoordinatorLayout
    lateinit var appbar: AppBarLayout
    lateinit var ownProfit: TextView
    lateinit var totalProfit: TextView
    lateinit var percent: TextView
    lateinit var rcv: RecyclerView

    /**
     * `with(ui)` returns the value of its lambda, so the outer verticalLayout becomes the root
     * view of the screen.
     */
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            // title
            ankoView({ AnkoToolBar(it) }, theme = 0) {
                // The toolbar height is a fixed 48dp. Unlike the header below, it is not scaled by
                // wProportion.
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "我的收益"
            }

            coordinatorLayout() {
                lparams(matchParent, matchParent)
                backgroundColorResource = R.color.white
                fitsSystemWindows = false
                // header
                appbar = appBarLayout(R.style.Widget_Design_AppBarLayout2) {
                    backgroundColorResource = R.color.white
                    // data
                    relativeLayout {
                        Text(24, "#000000", "我的带货款(元)").lparams {
                            // Sizes in the header are design units multiplied by wProportion and
                            // truncated by toInt. If wProportion were 0.5, this margin would be 15
                            // px.
                            topMargin = (wProportion * 30).toInt()
                            centerHorizontally()
                        }
                        ownProfit = Text(56, "#000000", "13,345.55", false, true).lparams {
                            topMargin = (wProportion * 84).toInt()
                            centerHorizontally()
                        }
                        Text(28, "#FFFFFF", "提现") {
                            throttleClicks {
                                // This cast throws ClassCastException if the component is inflated
                                // with a non-Activity owner.
                                val activity = owner as Activity
                                activity.startActivity(Intent(activity, WithdrawActivity::class.java))
                                // The transition override is called right after startActivity so
                                // that it applies to this launch.
                                activity.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                            }
                            centerInParent()
                            bgHelper {
                                isGradient = true
                                endColor = getColor("#FF6D5E")
                                startColor = getColor("#FF3B30")
                                // The radius is half of the button height (36 of 72 units), so the
                                // short ends are fully rounded into a pill shape.
                                radius = wProportion * 36
                            }
                        }.lparams {
                            width = (wProportion * 174).toInt()
                            height = (wProportion * 72).toInt()
                            topMargin = (wProportion * 194).toInt()
                            centerHorizontally()
                        }
                        verticalLayout {
                            gravity = Gravity.CENTER
                            Text(24, "#969696", "总货款（元）").lparams(wrapContent, wrapContent)
                            totalProfit = Text(36, "#000000", "0", false, true).lparams(wrapContent, wrapContent)
                        }.lparams {
                            // This column and the right-hand one share a height of 90 and a bottom
                            // margin of 54, so both line up with the divider between them.
                            // Together they fill units 328 to 418 of the 472-unit header.
                            width = (wProportion * 375).toInt()
                            height = (wProportion * 90).toInt()
                            bottomMargin = (wProportion * 54).toInt()
                            alignParentBottom()
                        }
                        line().lparams {
                            // The divider width is one raw pixel, not scaled, so it stays hairline
                            // at any screen size.
                            width = 1
                            height = (wProportion * 90).toInt()
                            centerHorizontally()
                            alignParentBottom()
                            bottomMargin = (wProportion * 54).toInt()
                        }
                        verticalLayout {
                            gravity = Gravity.CENTER
                            Text(24, "#969696", "分成比例").lparams(wrapContent, wrapContent)
                            percent = Text(36, "#000000", "20%", false, true).lparams(wrapContent, wrapContent)
                        }.lparams {
                            width = (wProportion * 375).toInt()
                            height = (wProportion * 90).toInt()
                            bottomMargin = (wProportion * 54).toInt()
                            alignParentRight()
                            alignParentBottom()
                        }
                    }.lparams {
                        // With SCROLL set, the summary block scrolls out of view as the list
                        // content is scrolled up.
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        width = matchParent
                        // The header height must cover the button, whose bottom is at 194 + 72 =
                        // 266 units, and the bottom columns, which start at 472 - 54 - 90 = 328.
                        // Shrinking it below that clips them.
                        height = (wProportion * 472).toInt()
                    }
                    // tab
                    Text(24, "#000000", "明细") {
                        backgroundColor = getColor("#F4F3F3")
                        gravity = Gravity.CENTER_VERTICAL
                        leftPadding = (wProportion * 30).toInt()
                    }.lparams {
                        // The tab strip sits below the summary as the last child of the
                        // AppBarLayout.
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        width = matchParent
                        height = (wProportion * 102).toInt()
                    }
                }.lparams(matchParent, wrapContent)
                // content
                nestedScrollView {
                    rcv = recyclerView {
                        // ui.ctx is used because `this` inside the recyclerView block is the
                        // RecyclerView itself.
                        layoutManager = LinearLayoutManager(ui.ctx)
                        // Turning off overscroll effects on the inner list keeps edge glow from
                        // showing inside the outer scrolling container.
                        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    }
                    // Nested scrolling lets the CoordinatorLayout receive this view's scroll
                    // events and move the app bar.
                    isNestedScrollingEnabled = true
                }.lparams {
                    width = matchParent
                    height = wrapContent
                    // Without this behavior the scroll view would be laid out under the app bar
                    // instead of below it, and scrolling would not move the header.
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            }.lparams { width = matchParent; height = matchParent }.apply { mCoordinatorLayout = this }
        }
    }


}
