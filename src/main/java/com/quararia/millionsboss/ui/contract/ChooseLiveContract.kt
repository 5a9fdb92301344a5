/*
 * Declares a View that receives two status flags and an optional id, and a Presenter with three
 * argument-free requests.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface ChooseLiveContract {
    interface View : BaseView {
        fun onResult(authStatus: Boolean, liveStatus: Boolean)
        /**
         * id is nullable, so the View must handle a missing id.
         */
        fun bindData(id: String?)
    }

    interface Presenter : BasePresenter {
        fun getInfo()

        fun refresh()
        fun getRoomID()
    }
}
