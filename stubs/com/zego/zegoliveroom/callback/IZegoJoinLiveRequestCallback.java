// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback;

/**
 * The join-live request an anchor receives. Shared by IZegoLivePublisherCallback and IZegoIMCallback (the app
 * overrides it in both), so a type that extends both inherits one method, not two.
 */
public interface IZegoJoinLiveRequestCallback {
    default void onJoinLiveRequest(int seq, String fromUserID, String roomID) {}
}
