/*
 * On click, opens a text-entry dialog. When input finishes, the text is posted as a room message
 * through the API inside the activity's presenter scope. A reply whose code is not 200 is shown as
 * a short toast with the server's message.
 */
package com.quararia.millionsboss.ui.activity

import android.view.View
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog
import org.json.JSONObject

class KeyMapOnClickListener(private val activity: GoodsAnchorActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val diaLog = KeyMapDiaLog()
        diaLog.finishInput = {
            activity.presenterScope.safeLaunch {
                // The body nests a JSON string: content, name and userId are serialized into
                // msg_content, while the sender account and room id sit at the top level.
                block = {
                    val jsonObject = JSONObject()
                    val json= JSONObject()
                    json.put("content",it)
                    json.put("name",activity.MyUserName)
                    json.put("userId",activity.MyUserId)
                    jsonObject.put("msg_content",json.toString())
                    jsonObject.put("src_user_account",activity.MyUserId)
                    jsonObject.put("room_id",activity.mRoomID)
                    val result = apiservice.sendMsg(jsonObject.toBody())
                    if (result.code!=200){
                        Toast.makeText(activity,result.msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        diaLog.show(activity.supportFragmentManager,"提问")
    }
}
