/*
 * Declares a View that receives either a list of live types or a created live, and a Presenter
 * that fetches types and submits a raw OkHttp request body.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.LiveType

import okhttp3.RequestBody

interface CreateLiveContract {
    interface View : BaseView {
        fun onResult(liveTypes: MutableList<LiveType>)
        fun onSuccess(createLive: CreateLive)
    }

    interface Presenter : BasePresenter {
        /**
         * When the caller omits type, it defaults to 1.
         */
        fun getLiveType(type: Int = 1)
        fun addLive(body: RequestBody)
    }
}
