/*
 * Lays out the discovery tab: a red strip sized to the status bar, a toolbar, then a
 * CoordinatorLayout. Its AppBarLayout holds a card of three BadgeView entries and a
 * MagicIndicator, and a ViewPager sits below them. Scrolling inside the pager collapses the card
 * row while the indicator row stays at the top. The pager, the indicator and the badges are
 * exposed as fields that createView fills, so they must not be read before it runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.BadgeView

import czh.fast.lib.utils.statusBarHeight

import net.lucode.hackware.magicindicator.MagicIndicator

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class FindFragmentUI : AnkoComponent<Any> {
    lateinit var vp: ViewPager
    lateinit var mic: MagicIndicator
    private var mCoordinatorLayout: CoordinatorLayout? = null
    private var appbar: AppBarLayout? = null
    /**
     * Fixed at three slots, which createView fills in order at indexes 0, 1 and 2; every slot is
     * null until then.
     */
    var bvs: Array<BadgeView?> = arrayOfNulls(3)
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        // Height of the system status bar in pixels, used for the colored strip so the toolbar
        // sits below it.
        val statusHeight = statusBarHeight(ctx)
        verticalLayout {
            verticalLayout {
                backgroundColor = "#D20102".getColor()
            }.lparams(matchParent, statusHeight)
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, theme = 0) {
                title = "发现"
                hideNavigation()
                setRed()
            }
            mCoordinatorLayout = coordinatorLayout {
                lparams(matchParent, matchParent)
                backgroundColorResource = R.color.white
                appbar = appBarLayout(theme = R.style.Widget_Design_AppBarLayout2) {
                    backgroundColorResource = R.color.white
                    relativeLayout {
                        // The card is 690 units wide and each badge is 230, so 3 × 230 = 690 fills
                        // it exactly. CardView stacks its children like a FrameLayout, so by their
                        // gravity badges 0, 1 and 2 sit at the start, the center and the end.
                        cardView {
                            radius = (wProportion * 20)
                            elevation = (wProportion * 6)
                            setCardBackgroundColor(white)
                            bvs[0] = ankoView({ BadgeView(it) }, theme = 0) {
                                text = "系统消息"
                                icon = R.mipmap.find_xitong
                            }.lparams((wProportion * 230).toInt(), (wProportion * 194).toInt()) {}
                            bvs[1] = ankoView({ BadgeView(it) }, theme = 0) {
                                text = "开播消息"
                                icon = R.mipmap.find_kaibo
                            }.lparams((wProportion * 230).toInt(), (wProportion * 194).toInt()) {
                                gravity = Gravity.CENTER
                            }
                            bvs[2] = ankoView({ BadgeView(it) }, theme = 0) {
                                text = "问答消息"
                                icon = R.mipmap.find_wenda
                            }.lparams((wProportion * 230).toInt(), (wProportion * 194).toInt()) {
                                gravity = Gravity.END
                            }
                        }.lparams((wProportion * 690).toInt(), (wProportion * 194).toInt()) {
                            horizontalMargin = (wProportion * 30).toInt()
                            centerInParent()
                        }
                    }.lparams(matchParent, (wProportion * 240).toInt()) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        // This row scrolls away together with the pager content.
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    }
                    relativeLayout {
                        mic = ankoView({ MagicIndicator(it) }, theme = 0) {}.lparams(wrapContent, (wProportion * 98).toInt()) {
                            centerInParent()
                        }
                    }.lparams(matchParent, (wProportion * 98).toInt()) {
                        gravity = Gravity.CENTER
                        // This flag has no effect without SCROLL_FLAG_SCROLL, so the indicator row
                        // does not scroll and stays pinned once the card row above it has gone.
                        scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    }
                }
                vp = viewPager {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Lets the pages pass their scrolls to the CoordinatorLayout, which drives the
                    // AppBarLayout collapse.
                    isNestedScrollingEnabled = true
                    // Gives the pager a view id, since fragment-based pager adapters and saved
                    // state key on the container id.
                    id = 0x111
                }.lparams(matchParent, matchParent) {
                    // Places the pager below the AppBarLayout and moves it as the bar scrolls.
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            }
        }

    }
}
