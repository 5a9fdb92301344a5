/*
 * Builds a webpage message from a ShareEntity and hands it to the WeChat SDK, registering the app
 * id on a fresh API object for each share.
 */
package com.quararia.millionsboss.wx

import com.quararia.millionsboss.ui.model.ShareEntity
import com.quararia.millionsboss.utils.appCtx
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat Open Platform id (a placeholder, like the other SDK ids of the app). */
const val APP_ID = "YOUR_WECHAT_APP_ID"

/**
 * Shares the entity's page (url, title, description) through WeChat: to Moments when [isCircle],
 * else to a chat the user picks. WeChat answers through WXEntryActivity.
 */
fun shareToWx(entity: ShareEntity, isCircle: Boolean) {
    // Uses the application context, so a share does not hold on to the calling screen.
    val api = WXAPIFactory.createWXAPI(appCtx, APP_ID, true)
    api.registerApp(APP_ID)
    val message = WXMediaMessage(WXWebpageObject(entity.url)).apply {
        title = entity.title
        description = entity.description
    }
    val req = SendMessageToWX.Req().apply {
        // A time-stamped transaction tag keeps each request's id distinct, so its answer can be
        // told apart.
        transaction = "webpage" + System.currentTimeMillis()
        this.message = message
        scene = if (isCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
    }
    api.sendReq(req)
}
