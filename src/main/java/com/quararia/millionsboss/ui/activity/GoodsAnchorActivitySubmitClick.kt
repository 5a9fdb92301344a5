/*
 * Validates the live-session form and submits it to create the session. The name text, the
 * selected label and the cover image must each be non-empty. Each failing check shows a toast and
 * stops the submission. Otherwise a JSON body is built from the form, the room id, login info and
 * fixed values. Commodity ids are added when goods were chosen, and the body goes to the
 * create-live presenter's addLive.
 */
package com.quararia.millionsboss.ui.activity

import android.view.View
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.layout.GoodsAnchorActivityUI
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.loginInfo
import org.json.JSONArray
import org.json.JSONObject

internal class GoodsAnchorActivitySubmitClick(
        private val ui: GoodsAnchorActivityUI,
        private val activity: GoodsAnchorActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is not trimmed, so a name made only of spaces passes the empty check.
        val trim = ui.etName.text.toString()
        if (trim.isEmpty()){
            activity.showToast("请输入直播名称！")
            return
        }
        if (activity.labelId.isEmpty()){
            activity.showToast("请选择标签！")
            return
        }
        if (activity.publicityCover==""){
            activity.showToast("请选择封面图！")
            return
        }
        val obj = JSONObject()
                .put("title", trim)
                .put("roomId", activity.mRoomID)
                .put("userId", loginInfo?.user_id)
                .put("userName", loginInfo?.user_name)
                .put("liveType", 2)
                .put("labelId", activity.labelId)
                .put("labelName", activity.labelName)
                .put("liveDescribe", "简介")
                .put("watchMode", 1)
                .put("publicityCover", activity.publicityCover)
        if (activity.isChooseGoods){
            // The ids are serialized with Gson and reparsed as a JSONArray so they nest as an
            // array rather than as a quoted string.
            obj.put("commodityIds",JSONArray(gson.toJson(activity.commodityIds)))
        }
        obj.put("playbackStatus", 1)
        obj.toString()
        activity.mCreateLivePresenter.addLive(obj.toBody())

    }

}
