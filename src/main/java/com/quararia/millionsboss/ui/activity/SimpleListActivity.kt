/*
 * Shows a paged list for a SimpleModel passed as the "data" intent extra, with pull-to-refresh and
 * optional scroll-to-end loading. Requests go through SimpleListPresenter.getData, which reports
 * back through bindData and resetRefreshLayout. The page, isLoadMore, isAutoLoadMore and
 * isCanLoadMore fields are shared between the scroll listener and these callbacks. A refresh
 * reloads page 1 and replaces the list, and a load-more asks for the next page and appends it.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.SimpleListContract
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.ui.layout.NoMoreUI
import com.quararia.millionsboss.ui.layout.SimpleListActivityUI
import com.quararia.millionsboss.ui.model.SimpleModel
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.SimpleListPresenter
import com.quararia.millionsboss.widget.setCustomScrollListener
import czh.fast.lib.utils.anko.setContentView

class SimpleListActivity : AnkoActivity() ,SimpleListContract.View{
    companion object {
        /**
         * A shared map from a model type to a title pair, used when the model has no title of its
         * own.
         */
        val titles by lazy {
            HashMap<Int, Pair<String, String>>()
        }
    }
    val data by lazy{ intent.getSerializableExtra("data") as SimpleModel }
    val ui =SimpleListActivityUI()
    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null).apply {
            emptyView=EmptyUI().setContentView(this@SimpleListActivity)
        }
    }
     var page=1
    var isLoadMore=false
    /**
     * Set while a load-more request is running, so repeated scroll-to-end events do not ask for
     * the same page twice.
     */
    var isAutoLoadMore=false
    /**
     * Taken from the presenter's hasMore, and checked before each load-more.
     */
    var isCanLoadMore=true
    var mPresenter:SimpleListPresenter=SimpleListPresenter(this)
    override fun bindData(isLoadMore: Boolean,it: List<SimpleModelMultiple>) {
        mAdapter.run {
                // Load-more results are appended, and refresh results replace the whole list.
                if(isLoadMore){
                    addData(it)
                }else{
                    replaceData(it)
                }
        }
    }

    override fun resetRefreshLayout(hasMore:Boolean) {
        isCanLoadMore=hasMore
        // When there are no more pages, the footer is swapped for the no-more view.
        if(!hasMore){
            mAdapter.run {
                removeAllFooterView()
                addFooterView(NoMoreUI().setContentView(this@SimpleListActivity))
            }
        }
        // Clears the in-flight flag, so the next scroll to the end may request again.
        isAutoLoadMore=false
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }
    fun onRefresh(){
        // Resets to the first page. For example, after pages 1 to 3 were loaded, a refresh asks
        // for page 1 and replaces the list.
        page=1
        isLoadMore=false
        mPresenter.getData(isLoadMore,page,data)
    }
    override fun afterInitView() {
        ui.run {
            showLoading()
            // The title comes from data.title first, then from the map entry for data.type, and is
            // otherwise empty.
            bar.title = data.title?: titles[data.type]?.first?:""
            rcv.adapter=mAdapter
            srl.run {
                setOnRefreshListener {
                    onRefresh()
                    // The refresh indicator is closed right after the request starts, not when the
                    // data arrives.
                    finishRefresh()
                }
            }
            // Without this flag the list only loads by refresh.
            if (data.isEnableLoadMore) {
                rcv.setCustomScrollListener({ flag -> // 根据滚动状态启用或禁用下拉刷新
                    ui.srl.isEnabled=flag
                }, {
                    if(!isAutoLoadMore){
                        if(isCanLoadMore){
                            // From page 1, reaching the end asks for page 2, and further scroll
                            // events are ignored until resetRefreshLayout runs.
                            page++
                            isLoadMore=true
                            isAutoLoadMore=true
                            mPresenter.getData(isLoadMore,page,data)
                        }
                    }
                })
            }
        }
        // Loads the first page as soon as the views are set up.
        onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's work when the activity goes away.
        mPresenter.cancel()
    }
}
