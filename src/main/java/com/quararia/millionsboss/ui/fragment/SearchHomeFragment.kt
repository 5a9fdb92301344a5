/*
 * Shows a RecyclerView list that SearchHomePresenter fills through the SearchHomeContract.View
 * callbacks. The first request is sent in afterInitView, refreshUi reloads from page 1, and the
 * scroll listener asks for the next page. The presenter answers with requestEnd and onResult.
 * onResult either replaces the items or appends them, and it also stores whether more pages exist.
 */
package com.quararia.millionsboss.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.SearchHomeContract
import com.quararia.millionsboss.ui.layout.SearchHomeFragmentUI
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.SearchHomePresenter
import com.quararia.millionsboss.widget.setCustomScrollListener
import czh.fast.lib.utils.anko.setContentView

class SearchHomeFragment : AnkoLazyFragment(), SearchHomeContract.View {

    val ui = SearchHomeFragmentUI()
    var mPresenter: SearchHomePresenter = SearchHomePresenter(this)
    val mAdapter: SimpleModelMultipleAdapter by lazy {
        SimpleModelMultipleAdapter(null)
    }
    var page = 1
    /**
     * Set while a load-more request is in flight, so scrolling cannot start a second one;
     * requestEnd clears it.
     */
    var isAutoLoadMore = false
    var isLoadMore = false
    var isCanLoadMore = true
    override fun ankoLayout(): View = ui.setContentView(this)
    override fun refreshUi() {
        super.refreshUi()
        page = 1
        isLoadMore = false
        mPresenter.getData(isLoadMore, page)
    }

    override fun afterInitView() {
        ui.apply {
            rcv.run {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = mAdapter
            }
            // When the second callback fires, the next page is requested, but only if no load-more
            // is pending and the last result allowed more.
            rcv.setCustomScrollListener({}, {
                if (!isAutoLoadMore && isCanLoadMore) {
                    // The page is advanced before the request, for example from 1 to 2.
                    page++
                    isLoadMore = true
                    isAutoLoadMore = true
                    mPresenter.getData(isLoadMore, page)
                }
            })
        }
        mPresenter.getData(isLoadMore, page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's work so that no result arrives after the fragment is destroyed.
        mPresenter.cancel()
    }

    override fun requestEnd() {
        isAutoLoadMore = false
    }

    override fun onResult(list: List<SimpleModelMultiple>, isLoadMore: Boolean, isCanLoadMore: Boolean) {
        this.isCanLoadMore = isCanLoadMore
        mAdapter.apply {
            // A refresh discards the old items, and a load-more appends to them.
            if (isLoadMore) addData(list) else replaceData(list)
        }
    }

}
