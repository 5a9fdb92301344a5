/*
 * A singleton Zego room-message callback whose send-result handler ignores all of its arguments.
 */
package com.quararia.millionsboss.ui.activity

import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback

internal object GoodsAnchorActivityBind1: IZegoRoomMessageCallback {
    override fun onSendRoomMessage(p0: Int, p1: String?, p2: Long) {
    }
}
