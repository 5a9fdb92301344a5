/*
 * Builds the main screen as a vertical column: a page area fills the space above a bottom bar. The
 * bar overlays a publish button at the centre of the CommonTabLayout. The owning activity reads
 * vp, tab and layout after createView to wire up pages and tabs. Tapping the publish button shows
 * ChooseLiveDialogFragment.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.live.ChooseLiveDialogFragment
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.checkLoginClicks

import czh.fast.lib.widget.NoScrollViewPager
import czh.fast.lib.widget.tablayout.CommonTabLayout

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MainActivityUI : AnkoComponent<Any> {
    /**
     * These lateinit fields are set only while createView runs.
     */
    lateinit var vp: NoScrollViewPager
    lateinit var tab: CommonTabLayout
    lateinit var layout: LinearLayout

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = Color.parseColor("#f2f2f2")
            vp = ankoView({ NoScrollViewPager(it) }, 0) {
                // A ViewPager needs a view id for fragment-based adapters to tag and restore its
                // pages, and this fixed number provides it.
                id = 74565
            }.lparams {
                width = matchParent
                height = wrapContent
                backgroundColor = Color.parseColor("#ffffff")
                // A weight of 1 with a wrap_content height makes the pager take all the height
                // left over after the 166-unit bar.
                weight = 1f
            }

            // Using a RelativeLayout lets the publish button, added after the tabs, draw on top of
            // them.
            relativeLayout {
                backgroundColor = Color.parseColor("#ffffff")

                tab = ankoView({ CommonTabLayout(it) }, 0) {
                    setTextSelectColor(Color.parseColor("#444444"))
                    setTextUnselectColor(Color.parseColor("#BBBBBB"))
                    setTextsize(12f)
                    setIconWidth(28f)
                    setIconHeight(28f)
                }.lparams(matchParent, (wProportion * 166).toInt())

                verticalLayout {
                    backgroundColor = Color.parseColor("#ffffff")
                    gravity = Gravity.CENTER
                    // The click body casts ui.owner to MainActivity, so this UI must be created
                    // with a MainActivity owner, or the tap fails with a ClassCastException.
                    checkLoginClicks {
                        ChooseLiveDialogFragment().show((ui.owner as MainActivity).supportFragmentManager,"选择直播类型")
                    }

                    imageView(R.mipmap.tab_publish_select) {
                    }.lparams((wProportion * 84).toInt(), (wProportion * 84).toInt())
                }.lparams((wProportion * 150).toInt(),(wProportion * 166).toInt()){
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, (wProportion * 166).toInt())

        }.apply {
            // apply stores the root in layout while still returning it as createView's result.
            layout = this
        }
    }

}
