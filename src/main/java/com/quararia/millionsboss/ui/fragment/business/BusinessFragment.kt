/*
 * Shows a three-tab business screen: a pager holding the SJ, TT and WD fragments, bound to a tab
 * strip titled from mVals. A tab click records the tab in index and updates the publish button;
 * the button then opens the matching publishing screen. get() always returns one shared instance.
 * The presenter is cancelled when the fragment is destroyed.
 */
package com.quararia.millionsboss.ui.fragment.business

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.activity.PublishASActivity
import com.quararia.millionsboss.ui.activity.PublishOpportunitiesActivity
import com.quararia.millionsboss.ui.contract.BusinessContract
import com.quararia.millionsboss.ui.layout.BusinessFragmentUI
import com.quararia.millionsboss.ui.presenter.BusinessPresenter
import com.quararia.millionsboss.utils.MagicIndicatorHelper
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.anko.setContentView

class BusinessFragment : AnkoLazyFragment(), BusinessContract.View {
    val ui = BusinessFragmentUI()

    override fun ankoLayout() = ui.setContentView(this)

    companion object {

        // Returns the single instance held in Inner, which is created when Inner is first used.
        fun get() = Inner.anotherSingle
    }

    private object Inner {
        val anotherSingle = BusinessFragment()
    }

    /**
     * Titles by position, in the same order as the pages added in initFragments.
     */
    val mVals = arrayOf("商机", "头条", "问答")
    /**
     * Filled by initFragments, which must run before the adapter reads it.
     */
    lateinit var mFragments: MutableList<Fragment>
    var mPresenter: BusinessPresenter = BusinessPresenter(this)
    override fun afterInitView() {
        ui.run {
            initFragments()
            // Uses childFragmentManager because the pages are nested inside this fragment.
            vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int) = mFragments[position]

                override fun getCount() = mFragments.size

            }
            // The indicator height is wProportion * 0, so it is always zero. On each tab click,
            // index takes the tab and the publish button is hidden only for tab 1. Tab 0 shows
            // "发布商机", tab 2 shows "发布问答", and any other tab shows empty text.
            MagicIndicatorHelper.get(context)
                    .bind(vp, mic)
                    .setSelectTextSize(36)
                    .setUnSelectTextSize(32)
                    .setTitleViewHorizontalPadding((wProportion * 20).toInt())
                    .setSelectTextColor("#000000")
                    .setUnSelectTextColor("#999999")
                    .setIndicatorColor("#D20102")
                    .setIndicatorHeight(wProportion * 0)
                    .setData(mVals)
                    .setOnTabClick { index = it;tvPush.setVisibleOrInVisible(it != 1);tvPush.text = when (it) { 0 -> "发布商机"; 2 -> "发布问答"; else -> "" } }
                    .create()
            // Branches on the last clicked tab: 0 opens the opportunity publisher, 2 opens the Q&A
            // publisher, and any other value does nothing. Both screens open with the same fade
            // animations.
            tvPush.checkLoginClicks({
                when (index) {
                    0 -> {
                        startActivity(Intent(activity, PublishOpportunitiesActivity::class.java))
                        activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                    2 -> {
                        startActivity(Intent(activity, PublishASActivity::class.java))
                        activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                    }
                }
            })
        }
    }

    /**
     * Starts at 0, matching the first tab, and changes only in the tab click handler.
     */
    var index = 0

    private fun initFragments() {
        mFragments = arrayListOf()
        mFragments.run {
            add(SJFragment())
            add(TTFragment())
            add(WDFragment())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }
}
