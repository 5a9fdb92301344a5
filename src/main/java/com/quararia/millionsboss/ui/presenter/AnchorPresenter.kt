/*
 * Requests room data, a top-five list, a business list and red-packet sends from apiservice, and
 * passes each result to the AnchorContract view. Each public method starts a coroutine in
 * presenterScope through safeLaunch and supplies a block, so calls return at once and view
 * callbacks arrive later. The presenter keeps no state besides the view reference.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.AnchorContract
import com.vise.log.ViseLog
import kotlinx.coroutines.async
import org.json.JSONObject

class AnchorPresenter(private val mView: AnchorContract.View) : BasePresenterImpl(), AnchorContract.Presenter {


    override fun getData(id: String) {
        presenterScope.safeLaunch {
            block = {
                mView.onResult(apiservice.getRoomData(id).data!!)
            }
            onFinally = {
               mView.hideLoading()
            }
        }
    }

   override fun getTop5Qz(id: String) {
       presenterScope.safeLaunch {
           block = {
               val result=apiservice.top5Qz(id)
               if(result.code==200){
                   mView.onTop5Qz(result.data!!)
               }
           }

       }
   }
    override fun doSomeThings(id: String) {
        presenterScope.safeLaunch {
            block = {
                val task1 = async {
                    // Failures in this request are caught and logged here, so they do not
                    // propagate to the await below.
                    try {
                        val result = apiservice.getSJData(id)
                        if (result.code == 200) {
                            //列表
                            val rs: Boolean = result.code == 200 && result.data != null && result.data!!.size > 0
                            mView.isShowSeizeBusiness(rs, result.data!!.toMutableList())
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
                task1.await()
            }



        }
    }
  override fun SendHongbao(amount: String, number: String, type: String) {
        presenterScope.safeLaunch {
            block = {

                var jsonObject= JSONObject()
                jsonObject.put("amount",amount)
                jsonObject.put("number",number)
                jsonObject.put("type",type)

                val result= apiservice.sendHB(jsonObject.toBody())
                if(result.code==200){
                    mView.bind(result.data!!)
                    mView.showToast("发送成功")
                }else{
                    mView.showToast(result.msg)
                }

            }
        }
    }
}
