/*
 * Pairs a Presenter fetch keyed by one id string with a single View callback; the View declares no
 * failure callback of its own.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.WuliuData

/**
 * onResult receives the WuliuData.
 */
interface WuliuContract {
    interface View : BaseView {
        fun onResult(data: WuliuData)


    }

    interface Presenter : BasePresenter {
        fun getData(id: String)
    }
}
