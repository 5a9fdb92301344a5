/*
 * Plays the media at path through a ZegoMediaPlayer and publishes it as a stream into the anchor's
 * room. start reads a value off the main thread into scaleFactor and asks the activity for a view
 * slot. It then creates and configures the player, registers a ZegoModel entry with a
 * "play_"-prefixed stream ID, and starts playback and publishing. Decoded frames are forwarded to
 * the activity's capture object before the player is stored on the activity. Player callbacks log,
 * hide the loading indicator, toast on buffering, or drop play_ entries when playback ends.
 */
package com.quararia.millionsboss.ui.activity.live

import android.graphics.Bitmap
import android.widget.Toast
import com.quararia.millionsboss.ui.activity.helper.ZGJoinLiveHelper
import com.quararia.millionsboss.ui.activity.helper.ZegoModel
import com.vise.log.ViseLog
import com.zego.zegoavkit2.IZegoMediaPlayerVideoPlayCallback
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback
import com.zego.zegoavkit2.ZegoMediaPlayer
import com.zego.zegoavkit2.ZegoVideoDataFormat
import com.zego.zegoliveroom.ZegoLiveRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerStarter(val activity: AnchorActivity, val path: String) {
    suspend fun start() {
        try {
            // getPlayTime is called on Dispatchers.IO, and start suspends until its result is
            // assigned to scaleFactor.
            activity.scaleFactor = withContext(Dispatchers.IO) {
                ZGJoinLiveHelper.sharedInstance().getPlayTime(path)
            }
            val index = activity.getAddIndex()

            // A -1 slot ends start here, before any player is created, entry registered or stream
            // published; the slot later indexes ui.ttvs.
            if (index == -1) return
            ZegoLiveRoom.requireHardwareEncoder(false)
            val player = ZegoMediaPlayer()
            player.init(1)
            player.setEventWithIndexCallback(object : IZegoMediaPlayerWithIndexCallback {
                override fun onSnapshot(bitmap: Bitmap?, playerIndex: Int) {}
                override fun onLoadComplete(playerIndex: Int) {
                    ViseLog.d("视频播放===》onLoadComplete")
                }

                override fun onPlayEnd(playerIndex: Int) {
                    ViseLog.d("视频播放===》播放结束")
                    // Drops every entry whose streamID contains play_, including the one
                    // registered below, and assigns a new mutable list.
                    activity.mPlayStreamIDs = activity.mPlayStreamIDs.filter {
                        !it.streamID.contains("play_")
                    }.toMutableList()
                }

                override fun onAudioBegin(playerIndex: Int) {
                    ViseLog.d("视频播放===》onAudioBegin $playerIndex")
                }

                override fun onPlayResume(playerIndex: Int) {
                    ViseLog.d("视频播放===》onPlayResume $playerIndex")
                }

                override fun onPlayError(errorCode: Int, playerIndex: Int) {
                    ViseLog.d("视频播放===》onPlayError $errorCode")
                    activity.hideLoading()
                }

                override fun onBufferBegin(playerIndex: Int) {
                    // Buffering is the only event that shows something to the user.
                    Toast.makeText(activity, "网络太差了，请更换网络后尝试！", Toast.LENGTH_SHORT).show()
                }

                override fun onPlayStart(playerIndex: Int) {
                    activity.hideLoading()
                    ViseLog.d("视频播放===》onPlayStart")

                }

                override fun onPlayStop(playerIndex: Int) {
                    ViseLog.d("视频播放===》停止播放")
                }

                override fun onPlayPause(playerIndex: Int) {
                    ViseLog.d("视频播放===》onPlayPause")
                }

                override fun onProcessInterval(timestamp: Long, playerIndex: Int) {
                    ViseLog.d("视频播放===》onProcessInterval,p0:$timestamp,p1:$playerIndex")
                }

                override fun onVideoBegin(playerIndex: Int) {
                    ViseLog.d("视频播放===》onVideoBegin")
                }

                override fun onBufferEnd(playerIndex: Int) {
                    ViseLog.d("视频播放===》onBufferEnd $playerIndex")
                }

                override fun onSeekComplete(errorCode: Int, position: Long, playerIndex: Int) {}

            })
            player.setView(activity.ui.ttvs[index])
            // This streamID must match the ID passed to startPublishing2 and keep the play_ prefix
            // that onPlayEnd filters on.
            activity.mPlayStreamIDs.add(
                ZegoModel().apply {
                    userID = activity.MyUserId
                    userName = activity.MyUserName
                    extraInfo = ""
                    streamID = "play_" + activity.mRoomID
                    this.index = index
                    isPush = true
                    isMP4 = true
                }
            )

            player.start(path, true)

            ZGJoinLiveHelper.sharedInstance().zegoLiveRoom.startPublishing2(
                "play_" + activity.mRoomID,
                "123",
                2,
                1
            )
            // Each decoded frame goes to zgMediaPlayerVideoCapture; while that is null, frames are
            // dropped.
            player.setVideoPlayCallback(object : IZegoMediaPlayerVideoPlayCallback {
                override fun onPlayVideoData(
                    data: ByteArray?,
                    length: Int,
                    format: ZegoVideoDataFormat?
                ) {
                    activity.zgMediaPlayerVideoCapture?.onPlayVideoData(data, length, format)
                }
            }, 5)

            ViseLog.d(activity.scaleFactor)

            activity.switchMix()

            // Assigned last, so the activity holds the player only when every earlier step
            // finished without throwing.
            activity.zegoMediaPlayer = player

        } catch (throwable: Throwable) {
            // Any failure, including from getPlayTime, is only logged, and start returns normally.
            ViseLog.d(throwable)
        }
    }
}
