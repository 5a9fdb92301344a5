// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback;

/** Player events. Empty defaults. */
public interface IZegoLivePlayerCallback {
    /** stateCode 0: playing started. */
    default void onPlayStateUpdate(int stateCode, String streamID) {}
    default void onPlayQualityUpdate(String quality) {}
    /** The anchor ended this user's join-live (ZegoLiveRoom.endJoinLive). */
    default void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {}
}
