/*
 * Fetches a question's reply list and its detail record by id through apiservice and passes each
 * result to the view's bind overloads; it also posts a reply and then reloads the list. Each call
 * launches on presenterScope inside runCatching, so a throwing request or result() is swallowed
 * and the view gets no callback.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.QAdetailsContract
import com.quararia.millionsboss.utils.appCtx
import kotlinx.coroutines.launch
import org.json.JSONObject

class QAdetailsPresenter(private val mView: QAdetailsContract.View): BasePresenterImpl(), QAdetailsContract.Presenter {
    override fun getList(id: String) {
        presenterScope.launch {
            runCatching {
                val result = apiservice.getQaList(id).result()
                // The unwrapped result is copied into a new mutable list before binding.
                mView.bind(result.toMutableList())
            }
        }
    }

    override fun getData(id: String) {
        presenterScope.launch {
            runCatching {
                val result = apiservice.getQaData(id).result()
                mView.bind(result)
            }
        }
    }

    override fun questionsReply(obj: JSONObject) {
        presenterScope.launch {
            runCatching {
                val body = obj.toBody()
                apiservice.questionsReply(body).apply {
                    // Only code 200 shows the toast and triggers the reload; any other code does
                    // nothing.
                    if (code == 200) {
                        Toast.makeText(appCtx, "回复成功！", Toast.LENGTH_SHORT).show()
                        // Reload the replies of the question just answered
                        getList(obj.optString("questionsId"))
                    }
                }
            }
        }
    }
}
