/*
 * Fetches one order's detail by id in a coroutine on the presenter scope. A 200 code passes the
 * data to the view, any other code shows the server message as a toast, and thrown errors are only
 * logged.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.OrderDetailContract
import com.vise.log.ViseLog
import kotlinx.coroutines.launch

class OrderDetailPresenter(private val mView: OrderDetailContract.View) : BasePresenterImpl(),
    OrderDetailContract.Presenter {
    override fun getData(id: String) {
        presenterScope.launch {
            try {
                val result = apiservice.getOrderDetailV2(id)
                // Only 200 counts as success. The body's data is not checked before it is handed
                // to the view.
                if (result.code == 200) {
                    mView.onResult(result.data)
                } else {
                    mView.showToast(result.msg)
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }

        }
    }
}
