/*
 * Declares a paged list. getData takes an id, a page, a tab and an isLoadMore flag, and the View
 * receives the items with isLoadMore and hasMore, plus a separate requestEnd call.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

interface JrfsContract {
    interface View : BaseView {
        fun onResult(items: List<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean)

        fun requestEnd()
    }

    interface Presenter : BasePresenter {
        fun getData(id: String, isLoadMore: Boolean, page: Int, tab: Int)
    }
}
