/*
 * Declares login, phone-binding and code requests that all take strings. Their outcomes reach the
 * View through three no-data callbacks and fail.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

/**
 * fail takes the message of the failure.
 */
interface LoginContract {
    interface View : BaseView {
        fun success()

        fun wxBindSuccess()

        fun sendSuccess()
        fun fail(text: String)
    }

    interface Presenter : BasePresenter {
        fun login(id: String, passwords: String, grant_type: String)

        fun bindPhone(id: String, passwords: String)

        fun getCode(id: String)
        /**
         * All three arguments are String, so the compiler does not check their order at call
         * sites.
         */
        fun wxBindPhone(id: String, passwords: String, code: String)
    }
}
