/*
 * Sends the user's feedback text together with their id and nickname taken from info. On code 200
 * it calls mView.success and shows a confirmation toast; any other code shows the server's msg
 * instead.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.FeedbackContract
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.info
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class FeedbackPresenter(private val mView: FeedbackContract.View) : BasePresenterImpl(),
    FeedbackContract.Presenter {

    override fun feedBack(str: String) {
        presenterScope.launch {
            try {
                apiservice.feedback(JSONObject().apply {
                    put("feedback", str)
                    // Both user fields come from info through safe calls, so they are null when
                    // info is null.
                    put("userId", info?.userId)
                    put("userName", info?.nickName)
                }.toBody()).let {
                    if (it.code == 200) {
                        mView.success()
                        Toast.makeText(appCtx, "反馈成功！", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(appCtx, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine ends quietly; any other error shows
                // the generic retry toast.
                if (e is CancellationException) throw e
                Toast.makeText(appCtx, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
