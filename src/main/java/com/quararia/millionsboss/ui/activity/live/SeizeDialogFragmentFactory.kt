/*
 * Builds the AllQzFragment for the anchor's current live room, using an empty live id when the
 * activity has no CreateLive yet. Its remindQz callback sends a room message through the shared
 * ZGJoinLiveHelper room, with a JSON body holding type 1 and the item's id. A toast confirms
 * success (error code 0), while any other code is only logged.
 */
package com.quararia.millionsboss.ui.activity.live

import android.widget.Toast
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.fragment.AllQzFragment
import com.vise.log.ViseLog
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback
import org.json.JSONObject

internal class SeizeDialogFragmentFactory(private val activity: AnchorActivity) : Function0<AllQzFragment> {

    override fun invoke(): AllQzFragment {
        val createLive = activity.mCreateLive
        val liveId = createLive?.liveId ?: ""
        val allQzFragment = AllQzFragment(liveId)
        allQzFragment.remindQz = {
            val jsonObject = JSONObject()
            jsonObject.put("type", 1)
            jsonObject.put("data", it.id)

            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(1, 100, jsonObject.toString(), object : IZegoRoomMessageCallback {
                override fun onSendRoomMessage(errorCode: Int, roomId: String, messageId: Long) {
                    if (errorCode == 0) {
                        val toast = Toast.makeText(activity, "提醒成功", Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        ViseLog.d("提醒失败" + errorCode)
                    }

                }
            })
        }
        return allQzFragment
    }
}
