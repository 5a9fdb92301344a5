/*
 * Declares a live-room contract whose View also extends the Zego room, publisher, player, IM,
 * mix-stream and sound-level callback interfaces. One View object therefore implements every one
 * of those SDK callbacks itself.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback
import com.zego.zegoavkit2.mixstream.IZegoSoundLevelInMixStreamCallback
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback
import com.zego.zegoliveroom.callback.IZegoRoomCallback
import com.zego.zegoliveroom.callback.im.IZegoIMCallback

interface ZeGoContract {
    interface View : BaseView, IZegoRoomCallback, IZegoLivePublisherCallback, IZegoLivePlayerCallback, IZegoIMCallback, IZegoMixStreamExCallback, IZegoSoundLevelInMixStreamCallback

    interface Presenter : BasePresenter {
        fun loginRoom(mRoomID: String, isAnchor: Boolean)
        fun enableBeautifying()
        fun unInit()
        /**
         * Returns ZegoLiveRoom?, so callers must check for null before using the room.
         */
        fun getRoom(): ZegoLiveRoom?
    }
}
