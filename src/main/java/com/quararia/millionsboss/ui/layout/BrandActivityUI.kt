/*
 * Builds BrandActivity's view tree with Anko: a header block (background image, transparent
 * toolbar, horizontal RecyclerView), then a caption and a ViewPager. The RecyclerView and
 * ViewPager are stored in lateinit fields. These are set only when createView runs, so reading
 * them earlier throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.BrandActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.stateBarHeight
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin

class BrandActivityUI : AnkoComponent<BrandActivity>
{
    lateinit var vp : ViewPager
    lateinit var rcv : RecyclerView
    override fun createView(ui: AnkoContext<BrandActivity>): View =with(ui)
    {
         verticalLayout {
             verticalLayout {
                 // Padding by the status bar height keeps the toolbar below the status bar, while
                 // the background image still extends behind it.
                 topPadding = stateBarHeight
                 backgroundResource = R.mipmap.bg_pinpai
                 ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                     title = "品牌直播街"
                     setTransparent()
                 }
                 // The horizontal layout manager makes the list scroll sideways. With matchParent
                 // it takes whatever header height is left after the 48dp toolbar.
                 rcv = ankoView({ RecyclerView(it) }, 0) {
                     overScrollMode = View.OVER_SCROLL_NEVER
                     layoutManager = LinearLayoutManager(ui.ctx, LinearLayoutManager.HORIZONTAL, false)
                 }.lparams(matchParent, matchParent)
             }.lparams(matchParent, (372*wProportion).toInt())
             // Margins are scaled by wProportion and truncated to Int; for example, a wProportion
             // of 0.5 gives a 15px left margin and 11px top and bottom margins.
             Text(32, "#303133", "精选").lparams {
                 leftMargin = (30*wProportion).toInt()
                 verticalMargin = (22*wProportion).toInt()
             }
             // The pager gets no lparams call, so it keeps the parent's default layout params. Its
             // fixed id lets Android save and restore its state.
             vp = viewPager {
                 overScrollMode = View.OVER_SCROLL_NEVER
                 id = 273
             }
         }
    }

}
