/*
 * Builds the search home list locally, without any request: a first load emits one
 * SimpleModelMultiple(2), a load-more emits an empty list, and both report that no more pages
 * follow.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.SearchHomeContract
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import kotlinx.coroutines.launch

class SearchHomePresenter(private val mView: SearchHomeContract.View): BasePresenterImpl(), SearchHomeContract.Presenter {
    override fun getData(isLoadMore: Boolean, page: Int) {
        presenterScope.launch {
            runCatching {
                val data = arrayListOf<SimpleModelMultiple>()
                if (!isLoadMore) {
                    data.add(SimpleModelMultiple(2))
                }
                mView.requestEnd()
                mView.onResult(data, isLoadMore, false)
            }
        }
    }
}
