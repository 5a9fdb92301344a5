/*
 * Declares a Presenter that submits a withdrawal as a JSONObject and a View that is told of
 * success with no data.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

import org.json.JSONObject

interface WithdrawContract {
    interface View : BaseView {
        fun success()

    }

    interface Presenter : BasePresenter {
        fun withdrawal(obj: JSONObject)
    }
}
