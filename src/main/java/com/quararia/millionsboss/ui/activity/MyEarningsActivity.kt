/*
 * Loads earnings data from getWithdrawal("1") and shows three totals plus one list row per
 * withdrawal detail. afterInitView shows the loading view, launches the request and attaches the
 * adapter. The coroutine fills the text views, replaces the adapter data and reports success. Any
 * throwable is logged and the failed view is shown. The Gloading retry calls onLoadRetry, which
 * runs getData again.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.layout.MyEarningsActivityUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.stripZeros
import com.vise.log.ViseLog
import czh.fast.lib.widget.Gloading
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class MyEarningsActivity   : AnkoActivity() {
    val ui = MyEarningsActivityUI()
    /**
     * The adapter is built on first access with no initial data.
     */
    val mAdapter: SimpleModelMultipleAdapter by lazy { SimpleModelMultipleAdapter(null) }

    override fun ankoLayout() {
        setContentView(ui)
    }

    override fun afterInitView() {
        setLightStatusBar()
        showLoadingView()

        getData()
        ui.rcv.adapter = mAdapter
    }

    override fun onLoadRetry() {
        getData()
    }
    override fun initStatusViewIfNeed() {
        // The status view is wrapped only once, so later calls reuse the same holder.
        if (mHolder == null)
            mHolder = Gloading.getDefault().wrap(ui.mCoordinatorLayout)
                .withRetry { onLoadRetry() }
    }
    fun getData() {
        presenterScope.launch {
            try {
                val bean = apiservice.getWithdrawal("1")

                val tmp = bean.data

                ui.ownProfit.text =tmp.ownProfit.stripZeros()
                ui.totalProfit.text =tmp.totalProfit.stripZeros()
                ui.percent.text =tmp.percent.stripZeros()+"%"

                // replaceData swaps the whole list, so a retry does not duplicate rows. A null
                // detail gives an empty list, and each detail entry becomes one type-40 row.
                mAdapter.replaceData(ArrayList<SimpleModelMultiple>().apply {
                    tmp.detail?.forEach {
                        add(SimpleModelMultiple(40).apply {
                            mWithdrawalDetail = it
                        })
                    }
                })
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }
}
