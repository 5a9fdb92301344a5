/*
 * Loads user info in a coroutine on the presenter scope, passes it to the view, then stores it
 * with saveInfo. Failures are only logged, and result.code is not checked.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.PersonalContract
import com.quararia.millionsboss.utils.saveInfo
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class PersonalPresenter(private val mView: PersonalContract.View) : BasePresenterImpl(),
    PersonalContract.Presenter {

    override fun getInfo() {
        presenterScope.launch {
            try{
                val result = apiservice.getUserInfo()
                // The view is updated before saving, so if onResult throws, the info is not
                // stored.
                mView.onResult(result.data)
                saveInfo(result.data)
            } catch (e: Throwable) {
                ViseLog.d(e)
            }

        }
    }
}
