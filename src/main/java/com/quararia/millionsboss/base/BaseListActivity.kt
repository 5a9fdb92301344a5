/*
 * Paged list screen on top of AnkoActivity. afterInitView sets the toolbar title, the adapter,
 * pull-to-refresh and a scroll listener, then starts loading with autoRefresh. Subclasses load
 * page `page` in refresh(), pass results to onResult and call requestEnd when a request finishes.
 * Pull-to-refresh and onRefresh go back to page 1. Reaching the end of the list moves to the next
 * page.
 */
package com.quararia.millionsboss.base

import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.JrfsContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.widget.setCustomScrollListener

import czh.fast.lib.widget.Gloading

import org.jetbrains.anko.setContentView

abstract class BaseListActivity : AnkoActivity(), JrfsContract.View {

    var isLoadMore : Boolean = false
    /**
     * Set when a load-more starts and cleared only by requestEnd; while it is true, further
     * end-of-list events are ignored.
     */
    var isAutoLoadMore : Boolean = false
    /**
     * Holds the last hasMore from onResult; false stops load-more until a refresh resets it.
     */
    var isCanLoadMore : Boolean = true
    var page = 1
    val ui: BaseListActivityUI = BaseListActivityUI()
    val mAdapter: SimpleModelMultipleAdapter by lazy {
        SimpleModelMultipleAdapter(null)
    }
    abstract val title_2: String

    abstract fun refresh()

    abstract fun setLayoutManager()

    abstract fun doSomeThing()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun onLoadRetry() {
        onRefresh()
    }

    /*** 加载失败重试机制 */
    override fun initStatusViewIfNeed() {
        if (mHolder == null) {
            // Wraps ui.srl, and a retry reloads page 1 through onRefresh.
            mHolder = Gloading.getDefault().wrap(ui.srl).withRetry {
                onLoadRetry()
            }
        }
    }

    fun onRefresh () {
        page = 1
        isLoadMore = false
        isAutoLoadMore = false
        isCanLoadMore = true
        refresh()
    }
    override fun afterInitView () {
        setLayoutManager()
        ui.apply {
            bar.title = title_2
            rcv.adapter = mAdapter
            srl.setOnRefreshListener {
                // Same reset as onRefresh, done inline.
                page = 1
                isLoadMore = false
                isAutoLoadMore = false
                isCanLoadMore = true
                refresh()
                //延迟0.2s 主动关闭刷新
                srl.postDelayed({
                    // The indicator closes after 200 ms whether or not refresh() has delivered
                    // results.
                    srl.finishRefresh()
                },200)

            }
            rcv.setCustomScrollListener({
                srl.setEnabled(it)
            }, {
                //加载更多
                if (!isAutoLoadMore && isCanLoadMore) {
                    // Example: page 1 is shown and the end is reached, so page becomes 2; a second
                    // end event before requestEnd is ignored.
                    page++
                    isLoadMore = true
                    isAutoLoadMore = true
                    refresh()
                }
            })
        }
        doSomeThing()
        ui.srl.autoRefresh()
    }

    override fun requestEnd () {
        isAutoLoadMore = false
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResult(it: List<SimpleModelMultiple> ,isLoadMore:Boolean,hasMore:Boolean) {
        isCanLoadMore = hasMore
        mAdapter.apply {
            // The isLoadMore argument decides this, not the field: true appends a page, false
            // replaces the list.
            if(isLoadMore){
                addData(it)
            }else{
                replaceData(it)
            }
        }
    }


}
