package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.ui.model.SimpleModel
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

import czh.fast.lib.base.BasePresenter
import czh.fast.lib.base.BaseView

/**
 * Unlike the other contracts here, View and Presenter extend the base types from
 * czh.fast.lib.base, not com.quararia.millionsboss.base.
 */
interface SimpleListContract {
    interface View : BaseView {
        /**
         * isLoadMore is passed back so the view can tell a reload from an appended page.
         */
        fun bindData(isLoadMore: Boolean, items: List<SimpleModelMultiple>)

        fun resetRefreshLayout(hasMore: Boolean)
    }

    interface Presenter : BasePresenter {
        fun getData(isLoadMore: Boolean, page: Int, simpleModel: SimpleModel)
    }
}
