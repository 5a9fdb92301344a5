/*
 * Runs the audience live-room screen's server calls. Each method builds a JSON body with toBody,
 * or passes an id, and calls apiservice in a presenterScope coroutine. It then hands the reply to
 * the view through an onResult overload, a toast, failed, fufei, isShow or onTop5Qz, or posts
 * AudienceEvent(5) on eventbus. Both a correct password and a paid-room check that returns data
 * post that same event. The only state the methods share is the view and the scope.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.Audience2Contract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.eventbus
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONObject

class Audience2Presenter(private val mView: Audience2Contract.View): BasePresenterImpl(), Audience2Contract.Presenter {
    /**
     * Uses plain launch with its own try/catch rather than safeLaunch, so a throw from building
     * the body or from the call ends in the fixed toast.
     */
    override fun create(data: Commodity) {
        (presenterScope).launch {
            // The WeChat order (payChannel 2) goes to the view to pay; a refusal or a failed call
            // is shown as a toast.
            try {
                val json = JSONObject().apply {
                    put("goodsCode", data.codeNo)
                    put("goodsName", data.name)
                    put("goodsDescribe", data.detail)
                    put("goodsCode", data.codeNo)
                    put("payType", 1)
                    // The same price is sent as both totalAmount and amount; a price of 9.9 gives
                    // 9.9 in each.
                    put("totalAmount", data.price)
                    put("amount", data.price)
                    put("payChannel", 2)
                }
                val body: RequestBody = json.toBody()
                val result = apiservice.createWxOrder(body)
                if (result.code == 200) mView.onResult(result.data) else mView.showToast(result.msg)
            } catch (e: Throwable) {
                // 可以通过获取函数中throw的异常
                mView.showToast("支付失败")
            }
        }
    }

    /**
     * Only a non-200 reply shows the server's msg and then calls failed.
     */
    override fun getData(id: String) {
        (presenterScope).safeLaunch {
            block = {
                val result = apiservice.getRoomData(id)
                if (result.code == 200){
                    mView.onResult(result.data)
                }else{
                    mView.showToast(result.msg)
                    mView.failed()
                }
            }
            // A thrown call reaches only this fixed toast; failed is not called on this path.
            onError = {
                mView.showToast("获取房间信息失败")
            }
            onFinally = {

            }
        }
    }

    /**
     * The reply's code is not checked: any non-null data goes to the view tagged 1, and null data
     * sends nothing.
     */
    override fun getSjData(id: String) {
        (presenterScope).safeLaunch {
            block = {
                apiservice.getSJData(id).data?.let {
                    mView.onResult(1, it)
                }
            }
        }
    }

    /**
     * Same pattern as getSjData, but the data is tagged 2 so the view's onResult can tell the two
     * lists apart.
     */
    override fun getGwcData(id: String) {
        (presenterScope).safeLaunch {
            block = {
                apiservice.getGuanLian(id).data?.let {
                    mView.onResult(2, it)
                }
            }
        }
    }

    /**
     * Only a 200 reply reaches the view; other codes are dropped silently, and no onError is
     * given.
     */
    override fun getRedPacket(
        redPacketId: String,
        sendUserId: String
    ) {
        (presenterScope).safeLaunch {
            block = {
                val json = JSONObject().apply {
                    put("redPacketId", redPacketId)
                    put("sendUserId", sendUserId)
                }
                val body: RequestBody = json.toBody()
                val result = apiservice.getRedPacket(body)
                if (result.code == 200){
                    mView.onResult(result.data)
                }
            }
        }
    }

    override fun validPassword(liveId: String, password: String) {
        (presenterScope).safeLaunch {
            // No onError is given here, so this method itself shows nothing when the call throws.
            block = {
                val json = JSONObject().apply {
                    put("liveId", liveId)
                    put("password", password)
                }
                val body: RequestBody = json.toBody()
                // As on the password screen: a right password lets the viewer in, a wrong one is told.
                val result = apiservice.validPassword(body)
                if (result.code == 200) eventbus.post(AudienceEvent(5)) else mView.showToast(result.msg)
            }
        }
    }

    /**
     * The reply is ignored. The room's id is sent as liveId, mRoomID as roomId and userID as
     * liveUserId.
     */
    override fun liveGiveLike(id: String,mRoomID: String, userID: String) {
        (presenterScope).safeLaunch {
            block = {
                val json = JSONObject().apply {
                    put("liveId", id)
                    put("roomId", mRoomID)
                    put("liveUserId", userID)
                }
                val body: RequestBody = json.toBody()
                apiservice.liveGiveLike(body)
            }
        }
    }

    override fun payRoom(id: String) {
        // showLoading runs before the launch, and hideLoading sits in onFinally, the only place
        // it is called for this request.
        mView.showLoading()
        (presenterScope).safeLaunch {
            // onResult receives whatever result() returns for the payRoom reply, with no code
            // check here.
            block = {
                mView.onResult(apiservice.payRoom(id).result())
            }
            onFinally = {
                mView.hideLoading()
            }
        }
    }

    /**
     * The choice rests only on data, not on code: null data calls fufei, and any non-null data
     * posts the same AudienceEvent(5) as a correct password.
     */
    override fun isPayRoom(id: String) {
        (presenterScope).safeLaunch {
            block = {
                val result = apiservice.isPayRoom(id)
                if (result.data == null){
                    mView.fufei()
                }else{
                    eventbus.post(AudienceEvent(5))
                }
            }
        }
    }

    /**
     * 获取是否显示商家
     * */
    override fun getIsShow(id: String) {
        (presenterScope).safeLaunch {
            // isShow is true only for a 200 reply with non-empty data. A 200 reply with an empty
            // list gives false, and the second argument is always true.
            block = {
                val result = apiservice.getSJData(id)
                val isShow: Boolean =
                    result.code == 200 && result.data != null && result.data!!.isNotEmpty()
                mView.isShow(isShow, true)
            }
        }
    }

    /**
     * Non-200 replies are ignored, so the view keeps whatever top-five data it already has.
     */
    override fun getTop5Qz(id: String) {
        (presenterScope).safeLaunch {
            block = {
                var result = apiservice.top5Qz(id)
                if (result.code == 200){
                    mView.onTop5Qz(result.data)
                }
            }
        }
    }

    /**
     * Not an override, so it is called on the presenter directly rather than through the contract,
     * and its reply is discarded.
     */
    fun browseRecord(id: String) {
        (presenterScope).safeLaunch {
            block = {
                val json = JSONObject().apply {
                    put("liveId", id)
                }
                val body: RequestBody = json.toBody()
                apiservice.browseRecord(body)
            }
        }
    }

}
