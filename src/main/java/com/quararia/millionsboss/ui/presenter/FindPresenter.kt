/*
 * Fetches unread-message data and passes what result() returns to mView.bind.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.FindContract
import kotlinx.coroutines.launch

class FindPresenter(private val mView: FindContract.View) : BasePresenterImpl(),
    FindContract.Presenter {

    override fun notReadMessage() {
        presenterScope.launch {
            try {
                // Any thrown error is swallowed, so the view is simply not updated.
                apiservice.notReadMessage().result().let {
                    mView.bind(it)
                }
            } catch (e: Throwable) {
            }
        }
    }

}
