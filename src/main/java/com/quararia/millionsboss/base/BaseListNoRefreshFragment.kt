/*
 * Shows a paged list in a RecyclerView with no pull-to-refresh. Once the view is built, it sets
 * the layout manager and adapter, adds an end-of-list listener, runs doSomeThing, and then loads
 * page 1. Every load goes through the abstract refresh(), which reads page and isLoadMore.
 * onResult either appends to the adapter or replaces its data, and requestEnd clears the in-flight
 * flag so the next scroll can load again.
 */
package com.quararia.millionsboss.base

import android.view.View

import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.JrfsContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.widget.setCustomScrollListener

import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.widget.Gloading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class BaseListNoRefreshFragment : AnkoLazyFragment(),
    JrfsContract.View {
    var isAutoLoadMore = false
    var isLoadMore = false
    val ui = BaseListNoRefreshFragmentUI()
    abstract fun setLayoutManager()
    abstract fun doSomeThing()
    abstract fun refresh()
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }
    var page = 1
    var isCanLoadMore = true
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }

    override fun ankoLayout(): View =
        ui.setContentView(this)

    fun cancel() {
        presenterScope.cancel()
    }

    override fun onLoadRetry() {
        OnRefresh()
    }

    override fun initStatusViewIfNeed() {
        if (null == mHolder) {
            mHolder = Gloading.getDefault().wrap(ui.rcv).withRetry { onLoadRetry() }
        }
    }

    fun OnRefresh() {
        page = 1
        isLoadMore = false
        isAutoLoadMore = false
        isCanLoadMore = true
        refresh()
    }

    override fun afterInitView() {
        setLayoutManager()
        ui.rcv.adapter = mAdapter
        ui.rcv.setCustomScrollListener({

        }, {
            // load the next page once the list reaches its end
            if (!isAutoLoadMore && isCanLoadMore) {
                // Starting from page 1, the first end-of-list event asks for page 2;
                // isAutoLoadMore then blocks further events until requestEnd clears it.
                page++
                isLoadMore = true
                isAutoLoadMore = true
                refresh()
            }
        })
        doSomeThing()
        OnRefresh()
    }

    override fun requestEnd() {
        isAutoLoadMore = false
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onResult(datas: List<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean) {
        // When hasMore is false, later scroll events load nothing until OnRefresh sets
        // isCanLoadMore back to true.
        isCanLoadMore = hasMore
        with(mAdapter) {
            if (isLoadMore) addData(datas)
            else replaceData(datas)
        }
    }
}
