/*
 * Builds the home screen view tree with Anko. A white search bar sits on top, above a coordinator
 * layout whose app bar holds an included banner layout that scrolls away and a row of two image
 * tabs, with a non-scrolling pager beneath. Each view is stored in a lateinit field while
 * createView runs, so the fields can be read only after it returns. Sizes are design units times
 * wProportion, truncated by toInt; for example, with wProportion 0.5 the 690 × 60 search box
 * becomes 345 × 30 px.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.youth.banner.Banner

import czh.fast.lib.utils.setShape
import czh.fast.lib.widget.NoScrollViewPager

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class DeprecatedHomeFragmentUI : AnkoComponent<Any> {

    lateinit var ivWsy: ImageView
    lateinit var rl: RelativeLayout
    lateinit var mCoordinatorLayout: CoordinatorLayout
    lateinit var vp: ViewPager
    lateinit var appbar: AppBarLayout

    lateinit var mBanner: Banner

    lateinit var tab1: ImageView
    lateinit var tab2: ImageView

    lateinit var tvSearch: TextView
    lateinit var rlSearch: RelativeLayout

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            rlSearch = relativeLayout {
                backgroundColor = white
                // The Text helper gets size 26, grey colour and a fixed prompt. The left padding
                // and corner radius use the same wProportion * 36, so the drawable starts clear of
                // the rounded edge.
                tvSearch = Text(26, "#9A9A9A", "请搜索直播名称") {
                    leftPadding = (wProportion * 36).toInt()
                    setShape("#F1F1F1", wProportion * 36)
                    gravity = Gravity.CENTER_VERTICAL
                    leftDrawable(R.mipmap.iocn_search, 40, 40, 10)

                    throttleClicks {
                        // The owner must be a Fragment: for any other owner the cast throws a
                        // ClassCastException when the label is clicked.
                        val fragment = owner as Fragment
                        fragment.startActivity(Intent(fragment.activity, SearchActivity::class.java))
                        // The activity is nullable, so the fade is applied only when one exists.
                        // overridePendingTransition takes effect after the startActivity call
                        // above it.
                        fragment.activity?.overridePendingTransition(
                                R.anim.alpha_ac_in,
                                R.anim.alpha_ac_out
                        )
                    }
                }.lparams((wProportion * 690).toInt(), (wProportion * 60).toInt()) {
                    centerInParent()
                }
            }.lparams(matchParent, (wProportion * 108).toInt())

            mCoordinatorLayout = coordinatorLayout {
                lparams(width = matchParent, height = matchParent)
                backgroundColorResource = R.color.white
                fitsSystemWindows = false
                appbar = appBarLayout(theme = R.style.Widget_Design_AppBarLayout2) {
                    backgroundColorResource = R.color.white
                    frameLayout {
                        // include inflates home_test into this frame. The banner and iv ids are
                        // then looked up in it, so both ids must exist in that layout.
                        val rl = include<RelativeLayout>(R.layout.home_test)
                        mBanner = rl.findViewById<Banner>(R.id.banner)
                        ivWsy = rl.findViewById<ImageView>(R.id.iv)
                    }.lparams((wProportion * 750).toInt(), (wProportion * 528).toInt()) {
                        // SCROLL with EXIT_UNTIL_COLLAPSED lets the 528-unit banner frame scroll
                        // away as the pager content scrolls up.
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    }

                    relativeLayout {
                        backgroundColorResource = R.color.white
                        tab1 = imageView {
                            setImageResource(R.mipmap.home_tab1)
                        }.lparams(width = (wProportion * 352).toInt(), height = (wProportion * 153).toInt()) {
                            centerVertically()
                            leftMargin = (wProportion * 19).toInt()
                        }

                        tab2 = imageView {
                            setImageResource(R.mipmap.home_tab2)
                        }.lparams(width = (wProportion * 352).toInt(), height = (wProportion * 153).toInt()) {
                            centerVertically()
                            alignParentRight()
                            rightMargin = (wProportion * 19).toInt()
                        }
                    }.lparams(width = wrapContent, height = wrapContent) {
                        // The app bar stacks its children vertically, so CENTER centres the tab
                        // row across its width.
                        gravity = Gravity.CENTER
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    }
                }
                vp = ankoView({ NoScrollViewPager(it) }, theme = 0) {
                    // The pager gets a fixed view id, because a ViewPager needs an id before pages
                    // can be attached to it.
                    id = 273
                    isNestedScrollingEnabled = true
                }.lparams(matchParent, matchParent) {
                    // ScrollingViewBehavior places the pager below the app bar and passes its
                    // nested scrolls to it. Together with isNestedScrollingEnabled, this is what
                    // moves the banner.
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            }
        }
    }
}
