/*
 * Loads tab recommendations through the presenter and, once they arrive in bindData, builds a
 * pager with one Live2ItemFragment per tab. It then binds a MagicIndicator title strip to that
 * pager. The presenter is cancelled in onDestroy.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.contract.Live2Contract
import com.quararia.millionsboss.ui.layout.Live2FragmentUI
import com.quararia.millionsboss.ui.model.TabRecommend
import com.quararia.millionsboss.ui.presenter.Live2Presenter
import com.quararia.millionsboss.utils.MagicIndicatorHelper
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.anko.setContentView

class Live2Fragment : AnkoFragment(), Live2Contract.View {
    //直播
    val ui = Live2FragmentUI()

    override fun ankoLayout(): View = ui.setContentView(this)

    var mPresenter = Live2Presenter(this)

    override fun afterInitView() {
        mPresenter.getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun bindData(it: List<TabRecommend>?) {
        // A null list leaves the pager and the indicator unset.
        if(it==null)
            return

        // The page count follows the list size, and every page is a fresh Live2ItemFragment with
        // its label's recommends.
        ui.vp.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int):Fragment {
                return Live2ItemFragment.newInstance(it[position].recommends ?: emptyList())
            }

            override fun getCount(): Int {
                return it.size
            }
        }
        // Setting the limit to the page count keeps every tab's fragment alive once created,
        // instead of rebuilding pages on swipe.
        ui.vp.offscreenPageLimit = it.size
        // Titles come from each tab's labelName in list order, so title i matches page i of the
        // adapter above.
        MagicIndicatorHelper.get(context)
            .bind(ui.vp, ui.mic).setTextSize(34)
            .setTitleViewHorizontalPadding(20)
            .setSelectTextColor("#D20102")
            .setUnSelectTextColor("#ABA8A8")
            .setIndicatorColor("#D20102")
            .setIndicatorHeight(wProportion * 10)
            .setData(it.map { tab -> tab.label.labelName }.toTypedArray()).create()
    }
}
