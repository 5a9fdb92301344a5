/*
 * Shows a pull-to-refresh list whose tab section is filled page by page. A refresh resets the
 * paging fields and asks the presenter for data, which comes back through bindData, setID and
 * onResult. Load-more requests and tab switches both arrive as HomeTabEvent over the event bus.
 * The fragment therefore registers in afterInitView and unregisters in onDestroy, and onEvent
 * turns each event into a presenter call with tabID and page.
 */
package com.quararia.millionsboss.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import czh.fast.lib.utils.anko.setContentView
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.adapter.HomeMultipleAdapter
import com.quararia.millionsboss.ui.contract.Live1Contract
import com.quararia.millionsboss.ui.event.HomeTabEvent
import com.quararia.millionsboss.ui.layout.Live1FragmentUI
import com.quararia.millionsboss.ui.model.HomeMultiple
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.Live1Presenter
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.widget.setCustomScrollListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Live1Fragment : AnkoFragment(), Live1Contract.View {

    val ui = Live1FragmentUI()

    override fun ankoLayout(): View = ui.setContentView(this)

    var mPresenter = Live1Presenter(this)

    val mAdapter by lazy { HomeMultipleAdapter(mutableListOf()) }

    var tabID = ""

    override fun afterInitView() {
        if (!eventbus.isRegistered(this))
            eventbus.register(this)
        ui.rcv.adapter = mAdapter
        ui.srl.setOnRefreshListener {
            page = 1
            isLoadMore = false
            isAutoLoadMore = false
            isCanLoadMore = true
            mPresenter.getData()
            // The refresh indicator is closed right away, not when the response arrives.
            ui.srl.finishRefresh()
        }
        // Triggers the listener above, so the first load goes through the same reset of paging
        // fields.
        ui.srl.autoRefresh()
        ui.rcv.setCustomScrollListener({

        }, {
            // Posts a load-more event, which this fragment's own onEvent also receives.
            eventbus.post(HomeTabEvent("", true))
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
        if(eventbus.isRegistered(this))
            eventbus.unregister(this)
    }


    var page = 1
    var isLoadMore = false

    var isAutoLoadMore = false//是否正在加载更多商品

    var isCanLoadMore = true

    override fun bindData(it: List<HomeMultiple>) {
        mAdapter.replaceData(it)
    }

    override fun setID(it: String) {
        tabID = it
    }

    /** A failed page: the next scroll asks for the same page again. */
    override fun requestEnd() {
        if (isLoadMore) page--
        isAutoLoadMore = false
    }

    override fun onResult(it: List<SimpleModelMultiple>?, isLoadMore: Boolean, hasMore: Boolean) {
        // With hasMore false, later load-more events request nothing until a refresh or tab switch
        // sets isCanLoadMore back to true.
        isCanLoadMore = hasMore
        isAutoLoadMore = false
        if (isLoadMore)
            mAdapter.tabAdapter.addData(it)
        else
            mAdapter.tabAdapter.replaceData(it)
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: HomeTabEvent) {
        if (e.isLoadMore) {
            // isAutoLoadMore stays true until onResult or requestEnd clears it, so while page 2 is
            // pending, further events leave page at 2.
            if(!isAutoLoadMore&&isCanLoadMore){
                page += 1
                isLoadMore = true
                isAutoLoadMore = true
                mPresenter.getData(tabID,true, page)
            }
        } else {
            // A tab switch starts again from page 1, and its result replaces the tab list instead
            // of appending to it.
            tabID = e.id
            page = 1
            isLoadMore = false
            isCanLoadMore = true
            mPresenter.getData(tabID,false, 1)
        }
    }
}
