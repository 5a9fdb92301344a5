/*
 * Declares one creation request from a JSONObject and two from a Commodity, with onResult
 * overloads for a String result and a WXPayInfo.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.WXPayInfo

import org.json.JSONObject

interface SelectPaymentMethodContract {
    interface View : BaseView {
        fun onResult(result: String)
        fun onResult(wxPayInfo: WXPayInfo)
    }

    interface Presenter : BasePresenter {
        fun create(obj: JSONObject)
        fun createZfb(data: Commodity)
        fun createWx(data: Commodity)
    }
}
