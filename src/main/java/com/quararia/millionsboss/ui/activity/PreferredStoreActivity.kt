/*
 * Loads a paged list of optimization records from the API into a RecyclerView, with
 * pull-to-refresh and scroll-triggered loading of further pages. A pull resets the paging flags
 * and calls refresh. refresh launches a coroutine on presenterScope that requests the current
 * page, wraps each record in a SimpleModelMultiple item, adds a trailing marker item and passes
 * the list to onResult, which replaces or appends adapter data. isAutoLoadMore blocks overlapping
 * load-more requests until requestEnd clears it. isCanLoadMore stops paging once the server
 * reports no further pages.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.PreferredStoreContract
import com.quararia.millionsboss.ui.layout.PreferredStoreActivityUI
import com.quararia.millionsboss.ui.model.ListResult
import com.quararia.millionsboss.ui.model.Optimization
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.PreferredStorePresenter
import com.quararia.millionsboss.widget.setCustomScrollListener
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

/**
 * Function://优选
 */
class PreferredStoreActivity : AnkoActivity(),
    PreferredStoreContract.View {
    val ui = PreferredStoreActivityUI()
    var mPresenter: PreferredStorePresenter = PreferredStorePresenter(this)
    val mAdapter: SimpleModelMultipleAdapter by lazy { SimpleModelMultipleAdapter(null) }
    /**
     * One-based page number sent as "current". It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    var page: Int = 1
    var isLoadMore: Boolean = false
    /**
     * Set from hasMore in onResult. While false, scrolling requests no more pages until a
     * pull-to-refresh sets it back to true.
     */
    var isCanLoadMore: Boolean = true
    /**
     * True while a scroll-triggered request is running, so repeated scroll callbacks cannot
     * increment page twice. requestEnd clears it on both success and failure.
     */
    var isAutoLoadMore: Boolean = false

    override fun ankoLayout() {
        ui.setContentView(this);
    }

    override fun afterInitView() {
        setTransparentForWindow();
        ui.rcv.adapter = mAdapter
        ui.srl.setOnRefreshListener {
            page = 1
            isLoadMore = false
            isAutoLoadMore = false
            isCanLoadMore = true
            refresh()
            // The header is closed after 200 ms whether or not the request has finished.
            ui.srl.postDelayed({
                ui.srl.finishRefresh()
            }, 200)
        }
        // The first callback enables or disables pull-to-refresh from the boolean it receives. The
        // second callback starts a load-more when none is running and more pages remain.
        ui.rcv.setCustomScrollListener(
            action1 = {
                ui.srl.isEnabled = it
            },
            action2 = {
                if (!isAutoLoadMore && isCanLoadMore) {
                    page++
                    isLoadMore = true
                    isAutoLoadMore = true
                    refresh()
                }
            })
        // Starts the first load through the same refresh listener, so the initial state matches a
        // manual pull.
        ui.srl.autoRefresh()
    }

    fun requestEnd() {
        isAutoLoadMore = false
    }

    fun refresh() {
        presenterScope.launch {
            try {
                var result = apiservice.getOptimization(hashMapOf<String, String>().apply {
                    put("current", page.toString())
                    put("size", "20")
                    put("type", "1")
                })
                val list = mutableListOf<SimpleModelMultiple>()
                (result.data as ListResult<Optimization>).records?.forEach {
                    list.add(SimpleModelMultiple(60).apply {
                        mOptimization = it
                    })
                }
                // For example, current 2 of 3 pages gives true, while current 3 of 3 gives false
                // and leads to the end marker.
                var hasMore = (result.data as ListResult<Optimization>).current < (result.data as ListResult<Optimization>).pages
                // An empty result (total 0) gets a single item of type 8 and no end marker. A
                // non-empty last page gets a type 4 item after its records.
                if ((result.data as ListResult<Optimization>).total == 0) {
                    list.add(SimpleModelMultiple(8))
                } else if (!hasMore)
                    list.add(SimpleModelMultiple(4))
                requestEnd()
                onResult(list, isLoadMore, hasMore)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                // Rolling page back makes the next scroll retry the same page instead of skipping
                // it.
                if (isLoadMore) page--
                requestEnd()
                showLoadFailed()
            }
        }
    }

    fun onResult(
        it: MutableList<SimpleModelMultiple>,
        isLoadMore: Boolean,
        hasMore: Boolean
    ) {
        this.isCanLoadMore = hasMore
        mAdapter.apply {
            // This isLoadMore is the parameter, not the field, holding the value passed in by
            // refresh.
            if (isLoadMore)
                addData(it)
            else
                replaceData(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }
}
