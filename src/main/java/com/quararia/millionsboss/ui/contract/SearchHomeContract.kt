/*
 * Declares a paged list in which getData takes only the page and an isLoadMore flag. The View
 * receives the items with isLoadMore and hasMore, plus a separate requestEnd call.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

interface SearchHomeContract {
    interface View : BaseView {
        fun onResult(items: List<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean)

        fun requestEnd()
    }

    interface Presenter : BasePresenter {
        fun getData(isLoadMore: Boolean, page: Int)
    }
}
