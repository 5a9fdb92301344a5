/*
 * WeChat opens this screen with its answer; handleIntent decodes the intent and calls onResp,
 * which posts the result on the app's event bus and closes the screen.
 */
package com.quararia.millionsboss.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quararia.millionsboss.ui.event.WeiXinEvent
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.wx.APP_ID
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's callback screen. It hands each answer on as a WeiXinEvent (type is the request's type,
 * 1 for an auth; code is the auth code) to the screen that asked, and closes. Not sticky: a kept
 * answer would log in again whenever a login screen opens later.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Set in onCreate, which always runs before onNewIntent can use it.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID, false)
        // Opened without an answer from WeChat: nothing to pass on.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Kept as the current intent so getIntent returns the newest answer.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests sent by WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // errCode lets listeners tell success from cancel or failure; only an auth answer carries
        // a code.
        eventbus.post(WeiXinEvent(resp.type, resp.errCode, (resp as? SendAuth.Resp)?.code ?: ""))
        finish()
    }
}
