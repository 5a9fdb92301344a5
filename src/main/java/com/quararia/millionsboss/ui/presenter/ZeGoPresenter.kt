/*
 * Keeps one lazily created ZegoLiveRoom per presenter. The first getRoom call creates it and, on
 * the presenter scope, fetches app credentials from the server and runs initSDK with them. The
 * other methods act on the same nullable field and do nothing while it is null. getRoom returns
 * the instance at once, before the fetch and initSDK finish.
 */
package com.quararia.millionsboss.ui.presenter

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.ui.contract.ZeGoContract
import com.quararia.millionsboss.ui.model.ZeGoApp
import com.vise.log.ViseLog
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import kotlinx.coroutines.launch

class ZeGoPresenter(private val mView: ZeGoContract.View) : BasePresenterImpl(),
    ZeGoContract.Presenter {

    override fun unInit() {
    }

    var liveRoom: ZegoLiveRoom? = null

    override fun getRoom(): ZegoLiveRoom? {
        // The null check means the credential fetch and initSDK start only on the first call.
        // Later calls return the same instance.
        if (liveRoom == null) {
            liveRoom = ZegoLiveRoom()
            presenterScope.launch {
                kotlin.runCatching {
                    apiservice.zego()
                }.onFailure { ViseLog.d(it) }
                    .onSuccess {
                        runCatching {
                            val data = it.result() as ZeGoApp
                            // appSign arrives as a list like "(byte)0x12, (byte)0x34, ..."
                            val split = data.appSign.replace("\\(byte\\)".toRegex(), "").split(",").toTypedArray()
                            val array = ByteArray(32)
                            for (index in 0..31) {
                                // Each token is trimmed, loses its "0x" and is parsed in base 16.
                                // toByte keeps the low 8 bits, so 0xFF becomes -1. Fewer than 32
                                // tokens, or a token that isn't hex, throws here and is logged by
                                // the onFailure below.
                                array[index] = split[index].trim { it <= ' ' }.replace("0x", "").toInt(16).toByte()
                            }
                            val testEnv = data.testEnv
                            ZegoLiveRoom.setTestEnv(testEnv)
                            // The domain config is set only outside the test environment, and it
                            // is set before initSDK is called.
                            if (!testEnv) {
                                ZegoLiveRoom.setConfig("init_domain_name=conf.example")
                            }
                            liveRoom?.initSDK(data.appId.toLong(),
                                array,
                                object : IZegoInitSDKCompletionCallback {
                                    override fun onInitSDK(errorCode: Int) {
                                        // Only errorCode 0 leads to the room config and, outside
                                        // the test environment, to the latency mode.
                                        if (errorCode == 0) {
                                            ViseLog.d("初始化zegoSDK成功!")
                                            liveRoom?.setRoomConfig(true, true)
                                            if (!testEnv) {
                                                liveRoom?.setLatencyMode(4)
                                            }
                                        } else {
                                            ViseLog.d(
                                                "初始化zegoSDK失败!!! 错误码 errorCode : %d",
                                                errorCode
                                            )
                                        }
                                    }
                                })
                        }.onFailure { ViseLog.d(it) }
                    }
            }
        }
        return this.liveRoom
    }

    override fun enableBeautifying() {
        liveRoom?.enableBeautifying(5)
    }


    override fun loginRoom(mRoomID: String ,isAnchor: Boolean) {

        // The view becomes the room, publisher, player and IM listener only when the login
        // completes with errorCode 0.
        liveRoom?.loginRoom(mRoomID, 1, object : IZegoLoginCompletionCallback {
            override fun onLoginCompletion(errorCode: Int, statusInfo: Array<ZegoStreamInfo>) {

                if (errorCode == 0) {
                    ViseLog.d("登录房间成功 roomId : $mRoomID")
                    // Callbacks are set only after a successful login.
                    liveRoom?.setZegoRoomCallback(mView)
                    liveRoom?.setZegoLivePublisherCallback(mView)
                    liveRoom?.setZegoLivePlayerCallback(mView)
                    liveRoom?.setZegoIMCallback(mView)
                }
            }
        })


    }

}
