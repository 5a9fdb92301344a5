package com.quararia.millionsboss.ui.fragment

import android.view.View
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.contract.HeadlinesContract
import com.quararia.millionsboss.ui.layout.HeadlinesFragmentUI
import com.quararia.millionsboss.ui.presenter.HeadlinesPresenter
import czh.fast.lib.utils.anko.setContentView

/**
 * Description:头条主界面
 */
class HeadlinesFragment : AnkoFragment(), HeadlinesContract.View {
    val ui = HeadlinesFragmentUI()
    var mPresenter = HeadlinesPresenter(this)
    override fun ankoLayout(): View = setContentView(ui, this)
    override fun afterInitView() {
    }

    /**
     * The presenter holds this view, so it is cancelled on destroy and does not outlive the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }
}
