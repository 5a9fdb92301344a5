/*
 * Carries out a tap on one of the anchor's live-room menu entries, picking the action by position
 * index and running it on the owning AnchorActivity. Indexes 0 and 2 open popups at the bottom of
 * the window, 1 opens a transparent invite dialog that InviteDialogSetup fills, 3 toggles
 * room-wide muting by sending a room message, 4 opens ShareActivity with the live data, and 5
 * calls getVdList. Any other index does nothing. Because the class is a (View) -> Unit, it can be
 * passed wherever a click lambda is expected.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.layout.dialog.InviteUI
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.topDrawable
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback

/**
 * index chooses the action; textView is touched only by the mute toggle, which changes its top
 * icon once the send is confirmed.
 */
class AnchorMenuClick(private val index: Int, private val textView: TextView, val activity: AnchorActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        when (index) {
            // Shows hongbaoPop at the bottom of the decor view with no offset.
            0 -> activity.hongbaoPop.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
            1 -> {
                val ui = InviteUI()
                // Passing this click object lets InviteDialogSetup reach the activity, and passing
                // ui gives it the same InviteUI instance that customDialog displays.
                activity.customDialog(ui).transparent(InviteDialogSetup(this, ui))
            }

            2 -> {
                activity.lianmaiPopwindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
                // The popup gets requestJoinLivePlayer as it stands at tap time; later changes to
                // the list are not pushed here.
                activity.lianmaiPopwindow.SetData(activity.requestJoinLivePlayer)
            }
            3 -> {
                // 已禁言时解除全员禁言，否则全员禁言
                while (activity.isMuted) {
                    ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(1, 2, "全员解禁", object : IZegoRoomMessageCallback {
                        override fun onSendRoomMessage(errorCode: Int, roomID: String?, messageID: Long) {
                            if (errorCode == 0) {
                                // isMuted flips and the icon changes only when the callback
                                // reports errorCode 0, so a failed send leaves both as they were.
                                activity.isMuted = !activity.isMuted
                                textView.topDrawable(R.mipmap.icon_shengyin1, 60, 60, 1)
                                activity.showToast("解除禁言成功")
                            }
                        }
                    })
                    return
                }
                ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.sendRoomMessage(1, 2, "全员禁言", object : IZegoRoomMessageCallback {
                    override fun onSendRoomMessage(errorCode: Int, roomID: String?, messageID: Long) {
                        if (errorCode == 0) {
                            activity.isMuted = !activity.isMuted
                            textView.topDrawable(R.mipmap.icon_shengyin2, 60, 60, 1)
                            activity.showToast("禁言成功")
                        }
                    }
                })
            }
            4->{
                val intent = Intent(activity, ShareActivity::class.java)
                // The receiving activity reads mCreateLiveJson under the key "data".
                fillIntentArguments(intent, arrayOf(Pair("data", activity.mCreateLiveJson)))
                activity.startActivity(intent)
                // Replaces the default transition with the fade-in and fade-out animations.
                activity.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            5 -> activity.getVdList()
        }
    }
}
