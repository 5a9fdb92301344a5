// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.callback.IZegoJoinLiveRequestCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/** Room IM events. Empty defaults: implementers override what they handle. */
public interface IZegoIMCallback extends IZegoJoinLiveRequestCallback {
    /** updateFlag of each user: 1 joined, 2 left; updateType 2: an increment (never the full list). */
    default void onUserUpdate(ZegoUserState[] userList, int updateType) {}
    default void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {}
    default void onUpdateOnlineCount(String roomID, int onlineCount) {}
    default void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {}
    default void onSendCustomCommand(int errorCode, String requestID, String roomID) {}
    /** The anchor ended this user's join-live (ZegoLiveRoom.endJoinLive). */
    default void onEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {}
}
