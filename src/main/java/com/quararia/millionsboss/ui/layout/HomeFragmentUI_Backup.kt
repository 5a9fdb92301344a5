/*
 * Builds the home screen in code: a spacer the height of the status bar, then a pull-to-refresh
 * container wrapping a coordinator layout. Inside the coordinator, an app bar holding a list and
 * an indicator row sits above a full-size view pager. The coordinator ties them together, so
 * scrolling the pager first moves the list out of view. The widgets are kept in fields so the
 * owning screen can bind them after createView.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.FixAppBarLayoutBehavior
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import czh.fast.lib.utils.statusBarHeight

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class HomeFragmentUI_Backup : AnkoComponent<Any> {
    /**
     * Each field is lateinit and assigned only while createView runs, so reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mic : MagicIndicator      //指示器
    lateinit var vp : ViewPager            //内容ViewPager
    lateinit var rcv : RecyclerView
    lateinit var srl : SmartRefreshLayout  //下拉刷新控件
    lateinit var appbar : AppBarLayout
    lateinit var mCoordinatorLayout: CoordinatorLayout
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            // placeholder with the height of the status bar
            verticalLayout{
            }.lparams(width = matchParent, height = statusBarHeight(ui.ctx))
            srl = ankoView({ SmartRefreshLayout(it) }, theme = 0) {
                mCoordinatorLayout = coordinatorLayout{
                    layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)
                    backgroundColorResource = R.color.white
                    // The status bar gap comes from the spacer above, so the coordinator does not
                    // apply window insets itself.
                    fitsSystemWindows = false
                    appbar = appBarLayout ( R.style.Widget_Design_AppBarLayout2){
                        backgroundColorResource = R.color.white
                        rcv = recyclerView {
                            layoutManager = LinearLayoutManager(ui.ctx)
                        }.lparams (width = matchParent ,height = wrapContent){
                            // The list scrolls off with the content and collapses down to its
                            // minimum height, which is zero unless one is set.
                            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                        }
                        relativeLayout {
                            mic = ankoView({ MagicIndicator(it) }, theme = 0) {
                            }.lparams(width = matchParent,height = (70* wProportion).toInt())

                        }.lparams (width = wrapContent ,height = wrapContent) {   //包裹 内容
                            topMargin = (20 * wProportion).toInt()
                            gravity = Gravity.CENTER
                            // This row has ENTER_ALWAYS but no SCROLL flag, and AppBarLayout only
                            // moves children that carry SCROLL, so the indicator stays put while
                            // the list above it scrolls away.
                            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        }
                    }.lparams (width = matchParent ,height = wrapContent){   //包裹 内容
                        behavior = FixAppBarLayoutBehavior()
                    }

                    vp = viewPager{
                        overScrollMode = View.OVER_SCROLL_NEVER
                        // Stops the pager itself from starting nested scrolls, so it does not
                        // drive the app bar on its own.
                        isNestedScrollingEnabled = false
                        // A fixed id, which fragment-based pager adapters need in order to attach
                        // their pages to this container.
                        id = 273
                    }.lparams(width = matchParent ,height = matchParent){
                        // Lays the pager out directly below the app bar and shifts it as the app
                        // bar scrolls.
                        behavior = AppBarLayout.ScrollingViewBehavior()
                    }
                }
            }.lparams(width = matchParent
                    ,height = matchParent)
            {

            }
        }
    }
}
