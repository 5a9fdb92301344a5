/*
 * Hosts the publish screen: it builds its view from PublishFragmentUI and holds a
 * PublishPresenter, which is cancelled in onDestroy. afterInitView is empty, so nothing is
 * requested when the view becomes ready.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View

import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.contract.PublishContract
import com.quararia.millionsboss.ui.layout.PublishFragmentUI
import com.quararia.millionsboss.ui.presenter.PublishPresenter

import czh.fast.lib.utils.anko.setContentView

class PublishFragment : AnkoLazyFragment(), PublishContract.View {
    val ui = PublishFragmentUI()
    var mPresenter = PublishPresenter(this)


    override fun ankoLayout(): View {
        return setContentView(ui, this)
    }

    override fun afterInitView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    companion object {
        /**
         * Inner is initialised on first access, so every call returns the same fragment instance.
         */
        fun get(): PublishFragment = Inner.anotherSingle

        private object Inner {
            val anotherSingle = PublishFragment()
        }
    }
}
