/*
 * Declares a paged keyword search. The View receives the items as a MutableList, together with
 * isLoadMore and hasMore, and gets a separate requestEnd call.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

interface SearchResultContract {
    interface View : BaseView {
        fun onResult(items: MutableList<SimpleModelMultiple>, isLoadMore: Boolean, hasMore: Boolean)

        fun requestEnd()
    }

    interface Presenter : BasePresenter {
        fun search(keywords: String, isLoadMore: Boolean, page: Int)
    }
}
