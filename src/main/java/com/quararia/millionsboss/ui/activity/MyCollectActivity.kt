/*
 * Shows a two-page collection screen: a pager whose page count comes from mVals, with page 0 as
 * MyCollectSjFragment and any other position as MyCollectAsFragment, linked to a tab strip by
 * VP2Helper. The ui object supplies the pager and tab views, and afterInitView attaches the
 * adapter first and then binds the tabs to that pager.
 */
package com.quararia.millionsboss.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.MyCollectActivityUI
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.setContentView

class MyCollectActivity : AnkoActivity() {
    override fun ankoLayout() {
        setContentView(ui)
    }

    val ui = MyCollectActivityUI()

    override fun afterInitView() {
        setLightStatusBar()
        ui.vp.adapter =
            object : FragmentStatePagerAdapter(
                this.supportFragmentManager
            ) {
                override fun getItem(position: Int): Fragment {
                    // getCount gives mVals.size, which is 2, so only positions 0 and 1 occur.
                    return if (position == 0) {
                        MyCollectSjFragment()
                    } else {
                        MyCollectAsFragment()
                    }
                }

                override fun getCount(): Int {
                    return mVals.size
                }
            }
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them.
        ui.vp.offscreenPageLimit = 2

        // Sizes scale by wProportion and are truncated to Int; for example, a padding is
        // (wProportion * 160).toInt().
        VP2Helper.get(act)
            .bind(ui.vp,ui.mic)
                .setData(mVals)
            .setSelectTextSize(28)
            .setUnSelectTextSize(28)
            .setTitleViewHorizontalPadding((wProportion * 160).toInt())
            .setTabHorizontalPadding((wProportion * 160).toInt())
            .setSelectTextColor("#000000")
            .setUnSelectTextColor("#303133")
            .setIndicatorHeight(wProportion * 6)
            .setYOffset((wProportion * 10).toInt())
            .setOnTabClick { position -> }
                .create()
    }

    /**
     * The title order must match getItem: the first title labels the page-0 fragment.
     */
    val mVals =
        arrayOf("商机", "问答")
}
