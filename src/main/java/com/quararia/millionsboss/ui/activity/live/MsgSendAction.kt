/*
 * Sends a chat message in a coroutine launched in the activity's presenterScope. It builds a JSON
 * body carrying the content, the sender's name and id, and the room id, then posts it through
 * apiservice.sendMsg.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class MsgSendAction(private val owner: MsgSendClick) : (String) -> Unit {
    override fun invoke(content: String) {
        owner.activity.presenterScope.launch {
            try {
                val msg = JSONObject()
                val json = JSONObject()
                msg.put("content", content)
                msg.put("name", owner.activity.MyUserName)
                msg.put("userId", owner.activity.MyUserId)
                // msg is serialized to a string before nesting, so msg_content holds escaped JSON
                // text rather than an object.
                json.put("msg_content", msg.toString())
                json.put("src_user_account", owner.activity.MyUserId)
                json.put("room_id", owner.activity.mRoomID)
                val body = json.toBody()
                apiservice.sendMsg(body)
            } catch (e: Throwable) {
                if (isDebug()) {
                    ViseLog.d(e)
                }
            }
        }

    }
}
