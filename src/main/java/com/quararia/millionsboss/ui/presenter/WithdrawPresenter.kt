/*
 * Sends a withdrawal request built from a JSON object on the presenter's coroutine scope. A reply
 * with code 200 calls the view's success callback, and any other code shows the server's msg as a
 * short toast.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.WithdrawContract
import com.quararia.millionsboss.utils.appCtx
import kotlinx.coroutines.launch
import org.json.JSONObject

class WithdrawPresenter(private val mView: WithdrawContract.View) : BasePresenterImpl(),
    WithdrawContract.Presenter {


    /**
     * 提现
     */
    override fun withdrawal(obj: JSONObject) {
        presenterScope.launch {
            try {
                val url = apiservice.withdrawal(obj.toBody())
                try {

                    // Only code 200 counts as success. A reply with code 500, for example, leads
                    // to the toast and not to mView.success().
                    if (url.code == 200) {
                        mView.success()
                    } else {
                        Toast.makeText(appCtx, url.msg, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Throwable) {
                }
            } catch (e: Throwable) {
            }
        }
    }
}
