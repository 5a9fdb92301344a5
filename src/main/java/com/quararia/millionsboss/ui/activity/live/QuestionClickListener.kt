/*
 * Opens a KeyMapDiaLog on click; when input finishes, the text is sent through apiservice.sendMsg
 * as a message for the current room. The request runs in the activity's presenterScope.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject

class QuestionClickListener(val activity: AnchorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        KeyMapDiaLog().let {
            it.finishInput = { content ->
                activity.presenterScope.launch {
                    try {
                        // Content, sender name and user ID go into an inner JSON object, embedded
                        // as a string under msg_content beside the sender account and room ID.
                        val params = JSONObject()
                        val msgJson = JSONObject()
                        msgJson.put("content", content)
                        msgJson.put("name", activity.MyUserName)
                        msgJson.put("userId", activity.MyUserId)
                        params.put("msg_content", msgJson.toString())
                        params.put("src_user_account", activity.MyUserId)
                        params.put("room_id", activity.mRoomID)

                        apiservice.sendMsg(params.toBody())
                    } catch (throwable: Throwable) {
                        // A failed send leaves no trace for the user; it is logged only when
                        // isDebug() is true.
                        if (isDebug()) ViseLog.d(throwable)
                    }

                }
            }
            it.show(activity.supportFragmentManager, "提问")
        }
    }

}
