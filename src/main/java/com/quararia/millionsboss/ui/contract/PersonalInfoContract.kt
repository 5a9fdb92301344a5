/*
 * Declares profile editing. The Presenter updates info from a JSONObject, binds with a code
 * string, and fetches industry, job and info data. The View receives each of these through its own
 * onResult overload.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.BusinessLabel
import com.quararia.millionsboss.ui.model.Info
import com.quararia.millionsboss.ui.model.JobData

import org.json.JSONObject

interface PersonalInfoContract {
    interface View : BaseView {
        fun onBindWxSuccess()

        /**
         * The industry list stays wrapped in ApiResult.
         */
        fun onResult(industry: ApiResult<MutableList<BusinessLabel>>)

        /**
         * Kotlin tells these overloads apart by parameter type, so Info, the wrapped industry list
         * and List<JobData> each reach a different method.
         */
        fun onResult(info: Info)

        fun onResult(jobs: List<JobData>)
    }

    interface Presenter : BasePresenter {
        fun updateInfo(json: JSONObject)

        fun bindWx(code: String)

        fun getIndustry()

        fun getJob()

        fun getInfo()
    }
}
