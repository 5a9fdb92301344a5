/*
 * Handles the join-live reply. Every reply code is logged, and only code 0 calls the activity's
 * JoinLive, while other codes stop there.
 */
package com.quararia.millionsboss.ui.activity.live

import com.vise.log.ViseLog
import com.zego.zegoliveroom.callback.IZegoResponseCallback

internal class JoinLiveResponse(
    private val request: JoinLiveRequest
) : IZegoResponseCallback {
    override fun onResponse(replyCode: Int, seq: String?, roomID: String?) {
        ViseLog.d(replyCode)
        if (replyCode == 0) {
            request.activity.JoinLive();
        }
    }
}
