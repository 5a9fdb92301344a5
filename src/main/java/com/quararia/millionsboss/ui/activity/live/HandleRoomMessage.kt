/*
 * Parses a Zego room message's JSON content and acts on its numeric type: type 1 shows a seize
 * dialog, type 2 reloads the top-five list for the current live. Any parse or handling failure is
 * caught and logged at debug level.
 */
package com.quararia.millionsboss.ui.activity.live

import com.vise.log.ViseLog
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun AudienceActivity.handleRoomMessage(message: ZegoRoomMessage) {
    try {
        val jsonObject = JSONObject(message.content)
        // optInt yields 0 when "type" is missing, so such messages match no branch.
        when (jsonObject.optInt("type")) {
            1 -> {
                if (seizeDialog.dialog?.isShowing == true) return
                seizeDialog.id = jsonObject.optString("data").toString()
                seizeDialog.liveData = mCreateLive
                showSeizeDialog()
                // The seize dialog closes itself after five seconds
                delay(5000)
                seizeDialog.dismiss()
            }
            2 -> {
                mPresenter.getTop5Qz(mCreateLive?.liveId ?: "")
            }
        }
    } catch (e: Throwable) {
        ViseLog.d(e)
    }
}
