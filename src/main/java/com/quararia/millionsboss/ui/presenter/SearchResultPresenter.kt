package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.SearchResultContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.model.TabModel
import kotlinx.coroutines.launch

class SearchResultPresenter(private val mView: SearchResultContract.View): BasePresenterImpl(), SearchResultContract.Presenter {
    override fun search(keywords: String, isLoadMore: Boolean, page: Int) {
        presenterScope.launch {
            runCatching {
                val data = arrayListOf<SimpleModelMultiple>()
                // If result.data is not a TabModel, the cast throws; runCatching then ends the
                // load and skips onResult.
                val result = apiservice.listSearch(keywords, page)
                // Stays true only when 10 or more records arrive. For example, 7 records give 7
                // items plus the footer, and isMore is false.
                var isMore = true
                (result.data as TabModel).records?.let { data.addAll(it.map { item -> SimpleModelMultiple(10).apply { record = item } }) }
                // Fewer than a full page: append the empty-result item or the end-of-list footer
                if (data.size < 10) {
                    // An empty load-more page gets the footer, not the empty-result item.
                    if (data.size == 0 && !isLoadMore) {
                        data.add(SimpleModelMultiple(8))
                    } else {
                        data.add(SimpleModelMultiple(4))
                    }
                    isMore = false
                }
                mView.requestEnd()
                mView.onResult(data, isLoadMore, isMore)
            }.onFailure { mView.requestEnd() }
        }
    }
}
