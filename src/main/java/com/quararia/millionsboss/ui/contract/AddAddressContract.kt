/*
 * Pairs a View whose only callback, success, carries no data with a Presenter whose requests take
 * either a whole JSONObject or a single id string.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

import org.json.JSONObject

interface AddAddressContract {
    interface View : BaseView {
        fun success()
    }

    interface Presenter : BasePresenter {
        fun add(obj: JSONObject)

        fun put(obj: JSONObject)

        fun delete(id: String)

        fun default(id: String)
    }
}
