/*
 * Shares an invitation page to WeChat when the poster button is clicked. The link carries the
 * liveId from mCreateLive and the current time in seconds, and the description names MyUserName.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.model.ShareEntity
import com.quararia.millionsboss.wx.shareToWx

class SharePosterClick(private val dialogSetup: InviteDialogSetup):(View)->Unit{
    override fun invoke(it: View) {
        // time is epoch seconds, taken as currentTimeMillis divided by 1000. A null mCreateLive
        // puts the text "null" into liveId.
        val url = "https://h5.shop-portal.example/#/pages/invitation/invitation?liveId=${dialogSetup.menuClick.activity.mCreateLive?.liveId}&time=${System.currentTimeMillis() / 1000}"
        val model = ShareEntity(title = "星河汇", description = "我在星河汇 ，来${dialogSetup.menuClick.activity.MyUserName}的直播间，一起赢", url = url)
        shareToWx(model, false)
    }
}
