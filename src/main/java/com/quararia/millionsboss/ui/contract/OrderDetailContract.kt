package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.OrderDetail

/**
 * onResult receives a nullable OrderDetail, so the view must handle null.
 */
interface OrderDetailContract {
    interface View : BaseView {
        fun onResult(data: OrderDetail?)

    }

    interface Presenter : BasePresenter {
        fun getData(id: String)
    }
}
