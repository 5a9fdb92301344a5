/*
 * Collects feedback text and hands it to FeedbackPresenter, which is built with this activity as
 * its view. The presenter reports back through success(), which closes the screen. The presenter
 * is cancelled in onDestroy.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.FeedbackContract
import com.quararia.millionsboss.ui.layout.FeedbackActivityUI
import com.quararia.millionsboss.ui.presenter.FeedbackPresenter
import czh.fast.lib.utils.isNotEmpty
import czh.fast.lib.utils.textString
import org.jetbrains.anko.setContentView

class FeedbackActivity : AnkoActivity(), FeedbackContract.View {
    val ui = FeedbackActivityUI()
    var mPresenter = FeedbackPresenter(this)

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
    }

    /**
     * Empty input shows a toast instead of reaching the presenter.
     */
    fun feedBack() {
        if (ui.et.isNotEmpty())
            mPresenter.feedBack(ui.et.textString())
        else
            showToast("请输入内容！")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter when the activity is destroyed.
        mPresenter.cancel()
    }

    /**
     * Contract callback from the presenter; finishing here closes the screen.
     */
    override fun success() {
        finish()
    }
}
