/*
 * Handles the live SDK's room IM events for the anchor activity. Joins add a welcome row to the
 * chat list, and leaves drop the user and their pending join requests. Category 1 messages go
 * straight into the chat list. Category 4 messages are parsed as gift JSON: the gift view is
 * updated, the top list is refreshed, and an optional SVGA effect plays. The chat follows new
 * items only if it has not been touched for over 3 seconds.
 */
package com.quararia.millionsboss.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.gson
import com.opensource.svgaplayer.SVGAClickAreaListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vise.log.ViseLog
import com.zego.zegoliveroom.callback.im.IZegoIMCallback
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import com.zego.zegoliveroom.entity.ZegoUserState
import java.net.URL

class RoomImCallback(private val activity: GoodsAnchorActivity) : IZegoIMCallback {
    override fun onUpdateOnlineCount(s: String, i: Int) {

        // Keeps only the latest count; the room id argument is ignored.
        activity.num = i
    }

    override fun onRecvBigRoomMessage(s: String, zegoBigRoomMessages: Array<out ZegoBigRoomMessage>) {
    }

    override fun onUserUpdate(listUser: Array<out ZegoUserState>, updateType: Int) {
        listUser.forEach { zegoUserState ->
            if (zegoUserState.updateFlag == 1) {
                // An updateFlag of 1 counts as a join, and any other flag counts as a leave.
                activity.Users.add(Pair(zegoUserState.userID, zegoUserState.userName))

                // Requires the chat list to be non-empty, with a MyMsg as its last item.
                val msg = activity.IMAdapter.mData[activity.IMAdapter.mData.lastIndex] as MyMsg
                // Consecutive joins collapse into one welcome row, so the name is overwritten in
                // place and only the latest joiner shows.
                if (msg.isWelCome) {
                    (activity.IMAdapter.mData[activity.IMAdapter.mData.lastIndex] as MyMsg).name = zegoUserState.userName
                    activity.IMAdapter.notifyItemChanged(activity.IMAdapter.mData.lastIndex)
                } else
                    activity.IMAdapter.addData(MyMsg("", zegoUserState.userName, isWelCome = true))

                // Scrolls only if more than 3000 ms have passed since lastTouchTime. For example,
                // a touch 1200 ms ago means no scroll, so a reader of older messages is not pulled
                // down.
                if (System.currentTimeMillis() - activity.lastTouchTime > 3000)
                    (activity.ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(activity.IMAdapter.itemCount - 1, Int.MIN_VALUE)
            } else {
                val userID = zegoUserState.userID
                // Pair equality means the entry is removed only when both its id and name match.
                activity.Users.remove(Pair(zegoUserState.userID, zegoUserState.userName))
                // updateNumber runs only when at least one request from this user was actually
                // removed.
                val removed = activity.requestJoinLivePlayer.removeAll { play -> play.id == userID }
                if (removed) {
                    activity.updateNumber()
                }
            }
        }
    }

    override fun onRecvRoomMessage(s: String, zegoRoomMessages: Array<out ZegoRoomMessage>) {
        zegoRoomMessages.forEach { msg ->
            if (msg.messageType == 1 && msg.messageCategory == 1) {
                activity.IMAdapter.addData(MyMsg(msg.content, msg.fromUserName))
                if (System.currentTimeMillis() - activity.lastTouchTime > 3000)
                    (activity.ui.IMRcv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(activity.IMAdapter.itemCount - 1, Int.MIN_VALUE)
            } // 礼物的消息
            else if (msg.messageType == 1 && msg.messageCategory == 4) {
                // Parse or URL errors are caught and logged here, so one bad gift message does not
                // stop the rest of the batch.
                kotlin.runCatching {
                    val content = msg.content
                    val fromJson = gson.fromJson<GiftAniModel>(content, object : TypeToken<GiftAniModel>() {}.type)
                    // Only payloads whose type equals this literal are handled; other category 4
                    // payloads are ignored.
                    if (fromJson.type == "礼物") {
                        activity.ui.gif.addData(fromJson)
                        activity.getTop5()

                        // Plays the gift's SVGA effect once; touches pass through the view
                        val urlString = fromJson.giftActionEffects
                        val isEmpty = urlString.isNullOrEmpty()
                        // This return only skips the current message; the rest of this batch
                        // is still handled.
                        if (isEmpty) return@forEach

                        activity.ui.svg.setOnTouchListener { _, _ -> false }
                        activity.ui.svg.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
                            override fun onClick(clickKey: String) {
                            }
                        })

                        val parser = SVGAParser(activity.act)
                        val svgaUrl = URL(urlString)
                        parser.decodeFromURL(svgaUrl, object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                val clickedKey = "img_10"
                                val dynamicItem = SVGADynamicEntity()
                                val spg_view = activity.ui.svg
                                dynamicItem.setClickArea(clickedKey)
                                val drawable = SVGADrawable(videoItem, dynamicItem)
                                // With loops set to 1 the effect plays once, and a later gift
                                // replaces the drawable and restarts it.
                                spg_view.loops = 1
                                spg_view.setImageDrawable(drawable)
                                spg_view.startAnimation()
                            }

                            override fun onError() {
                                // A failed download only logs, because the gift list was already
                                // updated above.
                                ViseLog.d("onError")
                            }
                        })
                    }
                }.onFailure {
                    ViseLog.d(it)
                }
            }
        }

    }
}
