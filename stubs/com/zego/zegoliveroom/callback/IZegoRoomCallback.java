// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/** Room events. Every method has an empty default: implementers override what they handle. */
public interface IZegoRoomCallback {
    default void onKickOut() {}
    default void onDisconnect(int errorCode) {}
    /** type 2001: streams added, 2002: streams deleted. */
    default void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {}
    default void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {}
    /** Custom commands come from the app's server side (ZegoLiveRoom.sendCustomCommandFromServer). */
    default void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {}
}
