/*
 * Declares a View that binds three string values, and a Presenter with two argument-free fetches,
 * getCoin and getCoin2.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface CoinContract {
    interface View : BaseView {
        fun bind(zuanshi: String, jinbi: String, tixian: String)
    }

    interface Presenter : BasePresenter {
        fun getCoin()
        fun getCoin2()
    }
}
