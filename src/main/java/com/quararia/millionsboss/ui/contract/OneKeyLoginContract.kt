/*
 * Declares a Presenter with prePhone, getPhoneInfo and a token-based oneKeyLogin, alongside an
 * empty View.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

interface OneKeyLoginContract {
    interface View : BaseView

    interface Presenter : BasePresenter {
        fun prePhone()

        fun getPhoneInfo()

        fun oneKeyLogin(token: String)
    }
}
