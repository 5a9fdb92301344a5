/*
 * Receives room events from the Zego IM callback and applies them to AnchorActivity state and
 * views. A join adds the user to Users and triggers requestAll after 50 ms. A leave removes the
 * user from Users and from requestJoinLivePlayer. Room messages of type 1 are routed by category:
 * 1 goes to the chat list, 4 is parsed as a GiftAniModel and may play an SVGA effect, and 100 ends
 * the peer-to-peer video when it comes from P2PVDid. Online counts are stored in num, and big-room
 * messages are ignored.
 */
package com.quararia.millionsboss.ui.activity.live

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.gson
import com.opensource.svgaplayer.SVGAClickAreaListener
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vise.log.ViseLog
import com.zego.zegoliveroom.callback.im.IZegoIMCallback
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import com.zego.zegoliveroom.entity.ZegoUserState
import kotlinx.coroutines.launch
import java.net.URL

class AnchorRoomCallback(private val activity: AnchorActivity) : IZegoIMCallback {
    override fun onUserUpdate(listUser: Array<ZegoUserState>, updateType: Int) {
        listUser.forEach {
            // Only updateFlag 1 counts as a join; every other value is handled as a leave.
            if (it.updateFlag == 1) {
                // xx加入房间
                activity.Users.add(Pair(it.userID, it.userName))
                activity.ui.tvJoinName.text = it.userName
                // requestAll runs 50 ms later on the UI thread through welcomeRL's handler, after
                // the joiner's name has been set.
                activity.ui.welcomeRL.postDelayed(Runnable {
                    activity.requestAll()
                }, 50)
            } else {
                // xx退出房间
                val userID = it.userID
                activity.Users.remove(Pair(it.userID, it.userName))
                // Each entry whose id equals the leaving userID is removed, and updateNumber runs
                // once for each removal. Other entries are kept.
                activity.requestJoinLivePlayer.removeIf {
                    while (it.id == userID) {
                        activity.updateNumber()
                        return@removeIf true
                    }
                    return@removeIf false
                }
            }
        }
    }

    override fun onRecvRoomMessage(roomId: String, zegoRoomMessages: Array<ZegoRoomMessage>) {
        zegoRoomMessages.forEach {
            when {
                (it.messageType == 1 && it.messageCategory == 1) -> {
                    // 聊天
                    activity.IMAdapter.addData(MyMsg(it.content, it.fromUserName))
                    // Auto-scrolls to the newest message only if lastTouchTime is more than 3000
                    // ms old, so a user reading older chat is not pulled to the bottom.
                    if (System.currentTimeMillis() - activity.lastTouchTime > 3 * 1000) {
                        (activity.ui.IMRcv.layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(activity.IMAdapter.itemCount - 1, Int.MIN_VALUE)
                    }
                }
                (it.messageType == 1 && it.messageCategory == 4) -> {
                    // 动画
                    try {
                        // Any exception in this branch, from bad JSON or from an unparsable effect
                        // URL, is caught and logged below, and forEach moves on to the next
                        // message.
                        val model = gson.fromJson<GiftAniModel>(it.content, object : TypeToken<GiftAniModel>() {}.type)
                        if (model.type == "礼物") {
                            activity.ui.gif.addData(model)
                            activity.getTop5()
                            val url = model.giftActionEffects
                            // Skips only this message's effect. The gift list and top 5 have
                            // already been updated, so a gift without an effect still shows.
                            if (url.isNullOrEmpty()) return@forEach
                            // A touch listener that returns false lets touches pass through the
                            // SVGA view, and the key-click listener does nothing.
                            activity.ui.svg.setOnTouchListener { _, _ -> false }
                            activity.ui.svg.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
                                override fun onClick(clickKey: String) {
                                }
                            })
                            // The decode runs asynchronously, and the animation starts only after
                            // onComplete supplies the parsed entity.
                            SVGAParser(activity.act).decodeFromURL(url = URL(url), callback = object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    activity.ui.svg.setVideoItem(videoItem)
                                    activity.ui.svg.startAnimation()
                                }

                                override fun onError() {

                                }
                            })
                        }
                    } catch (e: Throwable) {
                        ViseLog.d(e)
                    }
                }
                (it.messageType == 1 && it.messageCategory == 100) -> {
                    // vd关闭
                    activity.presenterScope.launch {
                        while (it.fromUserId == activity.P2PVDid) {
                            activity.endP2PVideo()
                            return@launch
                        }
                    }
                }
            }
        }
    }

    override fun onUpdateOnlineCount(roomId: String, count: Int) {
        // Each update overwrites num with the latest count.
        activity.num = count
    }

    override fun onRecvBigRoomMessage(roomId: String, zegoBigRoomMessages: Array<ZegoBigRoomMessage>) {
    }


}
