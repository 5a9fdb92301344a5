/*
 * Creates payment orders on the server for a commodity and hands the returned payment data to the
 * view. createZfb and createWx build the same JSON body from the commodity and differ only in
 * payChannel (1 or 2). Both unwrap the reply with result(). create sends a body the caller built
 * and picks the endpoint from that body's payChannel. Each call runs in presenterScope under
 * runCatching, and its result is never read, so an exception ends the call without reaching the
 * view.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.SelectPaymentMethodContract
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.gson
import kotlinx.coroutines.launch
import org.json.JSONObject

class SelectPaymentMethodPresenter(private val mView:SelectPaymentMethodContract.View):BasePresenterImpl(),
    SelectPaymentMethodContract.Presenter {
    override fun createZfb(data: Commodity) {
        presenterScope.launch {
            runCatching {
                val bodyJson = JSONObject()
                bodyJson.put("goodsName", data.name)
                bodyJson.put("goodsDescribe", data.detail)
                bodyJson.put("goodsCode", data.codeNo)
                bodyJson.put("payType", 1)
                bodyJson.put("totalAmount", data.price)
                bodyJson.put("amount", data.price)
                bodyJson.put("payChannel", 1)
                val body = bodyJson.toBody()
                apiservice.createZfbOrder(body).result().runCatching {
                    // The reply is serialized back to JSON through gson so its zfb field can be
                    // read as a string without a typed model.
                    val payInfo = JSONObject(gson.toJson(this))
                    mView.onResult(payInfo.optString("zfb"))
                }
            }
        }
    }

    override fun createWx(data: Commodity) {
        presenterScope.launch {
            runCatching {
                val bodyJson = JSONObject()
                bodyJson.put("goodsCode", data.codeNo)
                bodyJson.put("goodsName", data.name)
                bodyJson.put("goodsDescribe", data.detail)
                bodyJson.put("payType", 1)
                bodyJson.put("totalAmount", data.price)
                bodyJson.put("amount", data.price)
                bodyJson.put("payChannel", 2)
                val body = bodyJson.toBody()
                apiservice.createWxOrder(body).result().runCatching {
                    // If result() yields anything other than a WXPayInfo, the cast throws, the
                    // enclosing runCatching catches it and onResult is not called.
                    mView.onResult(this as WXPayInfo)
                }
            }
        }
    }

    override fun create(obj: JSONObject) {
        presenterScope.launch{
            runCatching {
                // payChannel 2 is WeChat Pay; anything else goes through Alipay
                if (obj.optInt("payChannel") == 2) {
                    // Here the raw response is checked directly instead of through result(): code
                    // 200 passes data to the view, and any other code shows msg as a short toast.
                    apiservice.createWxOrder(obj.toBody()).runCatching {
                        if (code == 200) {
                            mView.onResult(data as WXPayInfo)
                        } else {
                            Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    apiservice.createZfbOrder(obj.toBody()).runCatching {
                        if (code == 200) {
                            val payInfo = JSONObject(gson.toJson(data))
                            mView.onResult(payInfo.optString("zfb"))
                        } else {
                            Toast.makeText(appCtx, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
