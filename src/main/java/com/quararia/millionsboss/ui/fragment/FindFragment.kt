package com.quararia.millionsboss.ui.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.activity.LiveMsgActivity
import com.quararia.millionsboss.ui.activity.SystemMsgActivity
import com.quararia.millionsboss.ui.activity.WdMsgActivity
import com.quararia.millionsboss.ui.contract.FindContract
import com.quararia.millionsboss.ui.layout.FindFragmentUI
import com.quararia.millionsboss.ui.presenter.FindPresenter
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.vp.VP2Helper
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.anko.setContentView

/**
 * Description:发现主界面
 */
class FindFragment : AnkoLazyFragment(), FindContract.View {
    companion object {

        /**
         * Every call returns the same FindFragment, so its views, presenter and pager state are
         * shared by all callers.
         */
        fun get() = Inner.anotherSingle

        //静态内部类单例
        //1.第一次加载Inner时会去初始化anotherSingle,因此单例可保证线程安全
        //2.Inner这个内部类只被加载和初始化一次，因此单例只被创建一次
        private object Inner {
            val anotherSingle = FindFragment()
        }
    }

    val ui = FindFragmentUI()
    var mPresenter = FindPresenter(this)
    val mVals by lazy { arrayOf("发售直播", "带货直播") }
    override fun ankoLayout(): View = setContentView(ui, this)
    override fun afterInitView() {
        mPresenter.notReadMessage()
        ui.vp.adapter = object : androidx.fragment.app.FragmentStatePagerAdapter(
            childFragmentManager
        ) {
            override fun getItem(position: Int): Fragment {
                // Page position 0 loads type 1 and position 1 loads type 2, so the page order must
                // match the titles in mVals.
                return FindItemFragment.newInstance(position + 1, "")
            }
            override fun getCount(): Int = mVals.size
        }
        // With only two pages, a limit of 2 keeps both item fragments alive while swiping.
        ui.vp.offscreenPageLimit = 2
        // Only this badge opens without a login check; the other two go through checkLoginClicks.
        ui.bvs[0]?.throttleClicks {
            startActivity(Intent(activity, SystemMsgActivity::class.java))
            activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        ui.bvs[1]?.checkLoginClicks {
            startActivity(Intent(activity, LiveMsgActivity::class.java))
            activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        ui.bvs[2]?.checkLoginClicks {
            startActivity(Intent(activity, WdMsgActivity::class.java))
            activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        // Tab titles come from mVals, the same array that sets the page count, so tabs and pages
        // stay in step.
        VP2Helper.get(requireActivity()).bind(ui.vp, ui.mic)
            .setData(mVals)
            .setSelectTextSize(28)
            .setUnSelectTextSize(28)
            .setTitleViewHorizontalPadding((wProportion * 132).toInt())
            .setTabHorizontalPadding((wProportion * 132).toInt())
            .setSelectTextColor("#303133")
            .setUnSelectTextColor("#999999")
            .setIndicatorHeight(wProportion * 6)
            .setYOffset((wProportion * 10).toInt())
            .setOnTabClick { }
            .create()
    }

    override fun refreshUi() {
        mPresenter.notReadMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter was built with this view, so it is cancelled when the fragment is
        // destroyed.
        mPresenter.cancel()
    }

    /**
     * The i-th count goes to the i-th badge view; null badge slots are skipped.
     */
    override fun bind(it: List<Int>) {
        it.forEachIndexed { index, i ->
            ui.bvs[index]?.num = i
        }
    }
}
