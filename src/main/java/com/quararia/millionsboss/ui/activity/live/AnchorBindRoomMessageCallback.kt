/*
 * Room message callback singleton whose send-result handler ignores the error code, message id and
 * room id.
 */
package com.quararia.millionsboss.ui.activity.live

import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback

object AnchorBindRoomMessageCallback: IZegoRoomMessageCallback {
    override fun onSendRoomMessage(errorCode: Int, messageId: String?, sRoomId: Long) {

    }
}
