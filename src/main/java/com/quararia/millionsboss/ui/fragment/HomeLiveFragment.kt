/*
 * Loads the live labels for one type and shows each as a tab whose page is a HomeItemFragment for
 * that type and label. afterInitView asks the presenter for labels, and the presenter answers
 * through bindData. bindData builds the pager adapter and tab strip from the same list, so the tab
 * order matches the page order. A load-status wrapper offers a retry that repeats the same
 * request, and onDestroy cancels the presenter.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.contract.HomeLiveContract
import com.quararia.millionsboss.ui.layout.HomeLiveFragmentUI
import com.quararia.millionsboss.ui.model.LiveLabel
import com.quararia.millionsboss.ui.presenter.HomeLivePresenter
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.widget.Gloading

class HomeLiveFragment : AnkoFragment(), HomeLiveContract.View {

    val ui = HomeLiveFragmentUI()

    val mPresenter = HomeLivePresenter(this)

    val type: Int by lazy {
        arguments?.getInt("type") ?: 1
    }

    override fun ankoLayout(): View {
        return ui.setContentView(this)
    }

    override fun afterInitView() {
        mPresenter.getData(type)
    }

    fun loadRetry() {
        mPresenter.getData(type)
    }

    override fun initStatusViewIfNeed() {
        // The status wrapper is built only once, so later calls reuse the existing holder.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(ui.rl)
                .withRetry {
                    loadRetry()
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun bindData(it: List<LiveLabel>) {
        ui.vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // A label without an id is passed to its page as an empty string.
            override fun getItem(position: Int) = HomeItemFragment.newInstance(type, it[position].id ?: "")
            override fun getCount() = it.size
        }
        // Keeps up to three pages on each side of the current one alive.
        ui.vp.offscreenPageLimit = 3
        val list = mutableListOf<String>()
        it.forEach {
            list += it.labelName
        }
        // Without an attached context the tab strip is not set up, although the pager adapter is
        // already set.
        context?.let {
            VP2Helper.get(it)
                .bind(ui.vp, ui.mic)
                .setSelectTextSize(28)
                .setUnSelectTextSize(28)
                .setTitleViewHorizontalPadding((wProportion * 20).toInt())
                .setTabHorizontalPadding((wProportion * 30).toInt())
                .setSelectTextColor("#303133")
                .setUnSelectTextColor("#999999")
                .setIndicatorColor("#D20102")
                .setIndicatorHeight(wProportion * 6)
                .setYOffset((wProportion * 5).toInt())
                .setData(list.toTypedArray()).create()
        }
    }

    companion object {
        fun newInstance(id: Int) =
            HomeLiveFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", id)
                }
            }
    }
}
