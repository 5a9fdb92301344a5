/*
 * Runs a paged, pull-to-refresh list screen in a fragment and leaves the actual data request to
 * subclasses through refresh(). afterInitView wires the adapter, the refresh listener and the
 * scroll listener, then starts a refresh. The page and flag fields tell refresh() which page to
 * fetch, and onResult and requestEnd bring the results and the end of a request back.
 * presenterScope is cancelled in onDestroy.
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

abstract class BaseListFragment : AnkoFragment(), JrfsContract.View {

    /**
     * Starts at 1 and goes up by one on each load-more, so two load-mores make it 3; any refresh
     * sets it back to 1.
     */
    var page = 1                //请求的页数
    var isLoadMore = false      //true是加载更多 反之是刷新
    /**
     * This stays true until requestEnd clears it, so scrolling again does not start a second
     * load-more while one is running.
     */
    var isAutoLoadMore = false  //是否已经在请求更多数据了
    /**
     * onResult sets this from hasMore; once it is false, scrolling to the end loads nothing more
     * until a refresh sets it back to true.
     */
    var isCanLoadMore = true    //是否可以请求更多数据

    /**
     * The scope runs on the main thread. After cancel() its Job is cancelled, so nothing new
     * starts in it.
     */
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    val ui = BaseListFragmentUI()

    abstract fun setLayoutManager()
    abstract fun refresh()
    abstract fun doSomeThing()

    fun cancel(){
        presenterScope.cancel()
    }

    override fun onLoadRetry() {
        OnRefresh()
    }

    override fun initStatusViewIfNeed() {
        if (mHolder == null) {
            // Wraps the refresh container only once. The status views' retry action leads to
            // OnRefresh, which reloads from page 1.
            mHolder = Gloading.getDefault().wrap(ui.srl)
                    .withRetry {
                        onLoadRetry()
                    }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * 刷新页面
     */
    fun OnRefresh() {
        page = 1
        isLoadMore = false
        isAutoLoadMore = false
        isCanLoadMore = true
        refresh()
    }

    override fun onResult(it: List<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean) {
        // 更新是否可继续请求更多数据
        isCanLoadMore = hasMore
        // On load-more the new items are added after the existing rows; on refresh they replace
        // the whole list.
        val data = it
        if (isLoadMore) {
            mAdapter.addData(data)
        } else {
            mAdapter.replaceData(data)
        }
    }

    override fun requestEnd() {
        isAutoLoadMore = false
    }

    override fun afterInitView() {
        setLayoutManager()
        with(ui) {
            rcv.adapter = mAdapter
            srl.setOnRefreshListener {
                page = 1
                isLoadMore = false
                isAutoLoadMore = false
                isCanLoadMore = true
                refresh()
                // The spinner is closed after a fixed 200 ms, whether or not the request has
                // finished.
                srl.postDelayed({
                    srl.finishRefresh()
                }, 200)
            }
        }

        // The first callback's Boolean switches pull-to-refresh on or off. The second callback
        // asks for the next page, but only when no load-more is running and more data is left.
        ui.rcv.setCustomScrollListener({
            ui.srl.isEnabled = it
        }, {
            if (!isAutoLoadMore && isCanLoadMore) {
                page += 1
                isLoadMore = true
                isAutoLoadMore = true
                refresh()
            }
        })
        // doSomeThing runs before autoRefresh, so subclass setup is done before the first request.
        doSomeThing()
        ui.srl.autoRefresh()
    }

    override fun ankoLayout(): View {
        return ui.setContentView(this)
    }
}
