/*
 * Room-message send callback that ignores the error code, room ID and message ID it receives.
 */
package com.quararia.millionsboss.ui.activity.live

import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback

internal object EmptyRoomMessageCallback : IZegoRoomMessageCallback {
    override fun onSendRoomMessage(error: Int, roomID: String?, messageID: Long) {
    }

}
