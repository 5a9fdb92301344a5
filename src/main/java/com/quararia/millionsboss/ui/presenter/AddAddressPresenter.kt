/*
 * Sends consignee address create, update, delete and set-default requests to the API, each inside
 * a safeLaunch coroutine on the presenter's scope. A successful request posts AddressEvent(1) on
 * the event bus and then calls mView.success(). Add and put show the server message as a toast
 * when the code is not 200, while default does nothing on a non-200 result.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.get
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.AddAddressContract
import com.quararia.millionsboss.ui.event.AddressEvent
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.eventbus
import org.json.JSONObject

class AddAddressPresenter(private val mView: AddAddressContract.View) : BasePresenterImpl(), AddAddressContract.Presenter {
    override fun add(obj: JSONObject) {
        presenterScope.safeLaunch {
            block = {
                val body = obj.toBody()
                val result = apiservice.postConsignee(body)
                if(result.code== 200){
                    // The event goes out before the view callback, and all four operations post
                    // the same value 1.
                    eventbus.post(AddressEvent(1))
                    mView.success()
                }else{
                    // The toast uses the application context, and neither the event nor the
                    // success callback runs.
                    Toast.makeText(appCtx,result.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun put(obj: JSONObject) {
        presenterScope.safeLaunch {
            block = {
                val body = obj.toBody()
                val result = apiservice.putConsignee(body)
                if(result.code== 200){
                    eventbus.post(AddressEvent(1))
                    mView.success()
                }else{
                    Toast.makeText(appCtx,result.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The response code is not compared here; s.get() runs first, and the event and callback
     * follow it.
     */
    override fun delete(id: String) {
        presenterScope.safeLaunch {
            block = {
                val s = apiservice.deleteConsignee(id)
                s.get()
                eventbus.post(AddressEvent(1))
                mView.success()

            }
        }
    }

    override fun default(id: String) {
        presenterScope.safeLaunch {
            block = {
                val result = apiservice.defaultConsignee(id)
                if(result.code== 200){
                    eventbus.post(AddressEvent(1))
                    mView.success()

                }
            }
            // Both handlers are empty, so a failed default request gives no toast and no view
            // callback.
            onError = {  }
            onFinally = {  }
        }
    }
}
