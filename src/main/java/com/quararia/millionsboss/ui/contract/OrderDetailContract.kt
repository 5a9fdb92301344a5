/*
 * Pairs a Presenter fetch keyed by one id string with a single View callback; the View declares no
 * failure callback of its own.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.OrderDetail

/**
 * onResult receives the OrderDetail.
 */
interface OrderDetailContract {
    interface View : BaseView {
        fun onResult(data: OrderDetail)

    }

    interface Presenter : BasePresenter {
        fun getData(id: String)
    }
}
