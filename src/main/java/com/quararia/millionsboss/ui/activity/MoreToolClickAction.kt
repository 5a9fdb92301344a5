/*
 * On each click, shows a new tools dialog for the current live id, seeded with the live's playback
 * status (1 when there is no live), and writes status changes back.
 */
package com.quararia.millionsboss.ui.activity

import android.view.View
import com.quararia.millionsboss.ui.layout.dialog.MoreToolDialog

class MoreToolClickAction(private val activity: GoodsAnchorActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val moreToolDialog = MoreToolDialog(1)
        moreToolDialog.liveId = activity.liveId
        moreToolDialog.playbackStatus = activity.mCreateLive?.playbackStatus ?: 1
        moreToolDialog.playbackStatusAction = {
            activity.mCreateLive?.playbackStatus = it
        }
        moreToolDialog.show(activity.supportFragmentManager, "更多")
    }
}
