/*
 * Fetches user info, job and industry data, sends a code to bindWx and submits profile edits, each
 * in its own coroutine on the presenter scope, and reports results to the view. Every method
 * swallows any exception, so a failed request leaves the view as it was.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.PersonalInfoContract
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.utils.saveInfo
import com.quararia.millionsboss.utils.topact
import kotlinx.coroutines.launch
import org.json.JSONObject

class PersonalInfoPresenter(private val mView: PersonalInfoContract.View) : BasePresenterImpl(),
    PersonalInfoContract.Presenter {

    override fun getInfo() {
        presenterScope.launch {
            try{
                val result = apiservice.getUserInfo()
                // getInfo does not check result.code. The data is saved before the view sees it,
                // so if saveInfo throws, the view is never updated.
                saveInfo(result.data)
                mView.onResult(result.data)
            } catch (e: Throwable) {
                // failures are ignored
            }

        }
    }

    override fun getJob() {
        presenterScope.launch {
            try{
                val result = apiservice.getJob()
                mView.onResult(result.data)
            } catch (e: Throwable) {
                // failures are ignored
            }

        }
    }

    override fun getIndustry() {
        presenterScope.launch {
            try{
                val result = apiservice.getIndustry()
                // Rebuilds the result with the same code and message around a new mutable copy of
                // the list, so the view receives the mutable form.
                mView.onResult(ApiResult(result.code, result.msg, result.data.toMutableList()))
            } catch (e: Throwable) {
                // failures are ignored
            }

        }
    }

    override fun bindWx(code: String) {
        presenterScope.launch {
            try{
                // The request body is a JSON object with a single "code" field.
                val jsonObject = JSONObject().apply {
                    put("code", code)
                }
                val result = apiservice.bindWx(jsonObject.toBody())
                if (result.code == 200) {
                    mView.onBindWxSuccess()
                } else {
                    mView.showToast(result.msg)
                }
            } catch (e: Throwable) {
                // failures are ignored
            }

        }
    }

    override fun updateInfo(json: JSONObject) {
        presenterScope.launch {
            try{
                mView.showLoading()
                val result = apiservice.updateInfo(json.toBody())
                if (result.code == 200) {
                    Toast.makeText(topact, "修改成功", Toast.LENGTH_SHORT).show()
                    // Refreshes the view and the saved info after a successful edit. getInfo
                    // launches its own coroutine, so hideLoading below runs without waiting for
                    // that refresh.
                    getInfo()
                } else {
                    mView.showToast(result.msg)
                }
            } catch (e: Throwable) {
                // failures are ignored
            }
            // This is outside the try, so the loading indicator is hidden after success, after a
            // non-200 code, and after an exception.
            mView.hideLoading()
        }
    }
}
