/*
 * Declares a View with a paged onResult, a bindData for home items and setID, and a Presenter
 * whose getData is overloaded both with and without paging arguments.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.HomeMultiple
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

interface Live1Contract {
    interface View : BaseView {
        fun setID(id: String)
        /**
         * items is nullable here, so the View must cope with a null list as well as an empty one.
         */
        fun onResult(items: List<SimpleModelMultiple>?, isLoadMore: Boolean, hasMore: Boolean)

        fun requestEnd()

        fun bindData(items: List<HomeMultiple>)
    }

    interface Presenter : BasePresenter {
        fun getData()

        fun getData(id: String, isLoadMore: Boolean, page: Int)
    }
}
