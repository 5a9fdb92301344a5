/*
 * Pairs an argument-free getInfo request with a single View callback; the View declares no failure
 * callback of its own.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Info

/**
 * onResult receives the Info.
 */
interface PersonalContract {
    interface View : BaseView {
        fun onResult(info: Info)
    }

    interface Presenter : BasePresenter {
        fun getInfo()
    }
}
