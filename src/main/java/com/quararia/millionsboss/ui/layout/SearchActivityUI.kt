/*
 * Builds the search screen: a top bar with a back button, a ClearEditText search box and a cancel
 * label, above a NoScrollViewPager that fills the rest. createView assigns llBack, et, tvCancel
 * and vp while it builds, so SearchActivity can read them only after calling it. Every size is a
 * count multiplied by wProportion and truncated with toInt.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.ClearEditText
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.textCursorDrawable
import czh.fast.lib.widget.NoScrollViewPager
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.horizontalMargin

class SearchActivityUI : AnkoComponent<SearchActivity> {
    override fun createView(ui: AnkoContext<SearchActivity>) = with(ui) {
        verticalLayout {
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                backgroundColor = white
                llBack = linearLayout {
                    // The safe cast means a tap does nothing when the context is not an Activity;
                    // otherwise it runs normal back handling instead of finishing directly.
                    setOnClickListener { (context as? Activity)?.onBackPressed() }
                    gravity = Gravity.CENTER_VERTICAL
                    orientation = LinearLayout.HORIZONTAL
                    // The 30 left margin plus the 50 icon width add up to 80, the full width of
                    // the 80 by 88 container.
                    view { backgroundResource = R.mipmap.icon_fh_black }.lparams((wProportion * 50).toInt(), (wProportion * 50).toInt()) {
                        leftMargin = (wProportion * 30).toInt()
                    }
                }.lparams((wProportion * 80).toInt(), (wProportion * 88).toInt())
                et = ankoView({ ClearEditText(it) }, 0) {
                    verticalPadding = (wProportion * 12).toInt()
                    setShape("#F1F1F1", wProportion * 36)
                    leftDrawable(R.mipmap.icon_home_search, 40, 40, 10)
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    singleLine = true
                    hint = "请搜索直播名称"
                    // Input is capped at 16 characters, and maxLines with singleLine keep it on
                    // one line.
                    maxLength(16)
                    leftPadding = (wProportion * 30).toInt()
                    // Size is set in raw pixels, 24 times wProportion, so it ignores the user's
                    // font scale.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * 24)
                    rightPadding = (wProportion * 30).toInt()
                    isNestedScrollingEnabled = false
                    textCursorDrawable(R.drawable.bg_shape_cursor)
                }.lparams(0, wrapContent, 1F) {
                    horizontalMargin = (wProportion * 24).toInt()
                }
                tvCancel = Text(30, "#3F3F3F", "取消") {
                    // Unlike llBack, this finishes the owner activity directly and skips back
                    // handling.
                    setOnClickListener { ui.owner.finish() }
                    leftPadding = (wProportion * 10).toInt()
                    rightPadding = (wProportion * 45).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                }.lparams(wrapContent, (wProportion * 88).toInt())
            }.lparams((wProportion * 750).toInt(), (wProportion * 88).toInt())
            // The pager needs a view id because adapters that host fragments in it use that id.
            vp = ankoView({ NoScrollViewPager(it) }, 0) { id = 546 }.lparams(matchParent, matchParent)
        }
    }

    /**
     * These are set only inside createView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llBack: LinearLayout
    lateinit var tvCancel: TextView
    lateinit var et: ClearEditText
    lateinit var vp: ViewPager
}
