/*
 * Reads a room message's JSON content and, for type 2, requests getTop5Qz with the live id, or
 * with an empty string when there is none; parse errors are logged and swallowed.
 */
package com.quararia.millionsboss.ui.activity.live

import com.vise.log.ViseLog
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import org.json.JSONObject

class Top5QzRequest(private val message: ZegoRoomMessage, private val activity: AnchorActivity)
{
    fun run() {

        try
        {
            // A missing type reads as 0, so no request is made.
            if (JSONObject(message.content).optInt("type") == 2)
            {
                activity.mPresent.getTop5Qz(activity.mCreateLive?.liveId?:"")
            }
        }
        catch (e:Throwable){
            ViseLog.d(e)
        }
    }

}
