/*
 * Forwards each integer filter choice to the shared live-room engine's setFilter call.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper

object FilterAction : (Int) -> Unit {
    override fun invoke(it: Int) {
        val instance = ZGJoinLiveHelper.sharedInstance()
        instance.zegoLiveRoom.setFilter(it)
    }
}
