/*
 * Requests joining the live session through the shared ZGJoinLiveHelper room, and JoinLiveResponse
 * keeps this request so it can reach the activity.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper

internal class JoinLiveRequest(
    val activity: AudienceActivity
) : () -> Unit {
    override fun invoke() {
        ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.requestJoinLive(JoinLiveResponse(this));
    }

}
