/*
 * Reacts to the result of logging into a Zego room. On error code 0, it registers the activity as
 * the mix-stream publisher callback and the mix-stream callback. It then starts the preview and
 * initializes the room. Finally it either creates a new live session or waits for the go button to
 * load the existing one. Any other code is only logged.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamDemo
import com.quararia.millionsboss.ui.activity.helper.ZGMixStreamPublisher
import com.quararia.millionsboss.ui.layout.GoodsAnchorActivityUI
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
import com.zego.zegoliveroom.entity.ZegoStreamInfo

internal class GoodsAnchorActivityLoginCallback(
        private val ui: GoodsAnchorActivityUI,
        private val activity: GoodsAnchorActivity
) : IZegoLoginCompletionCallback {

    override fun onLoginCompletion(errorCode: Int, loginStreamList: Array<out ZegoStreamInfo>?) {
        if (errorCode == 0) {
            ViseLog.d("登录房间成功 roomId : ${activity.mRoomID}")
            ZGMixStreamPublisher.sharedInstance().setMixStreamPublisherCallback(activity)
            ZGMixStreamDemo.sharedInstance().setMixStreamCallback(activity)
            activity.preview()
            activity.initRoom()
            // An empty liveId means there is no session yet, so one is created at once. Otherwise
            // the session data is fetched only when the go button is tapped, with taps throttled.
            if (activity.liveId == ""){
                activity.createLive()
            } else{
                ui.tvGo.throttleClicks {
                    activity.mPresent.getData(activity.liveId)
                }
            }
        } else {
            ViseLog.d("登录房间成功失败，错误码:$errorCode")
        }
    }

}
