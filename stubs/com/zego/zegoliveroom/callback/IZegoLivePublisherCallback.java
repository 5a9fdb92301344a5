// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback;

/** Publisher events (and the join-live requests an anchor receives). Empty defaults. */
public interface IZegoLivePublisherCallback extends IZegoJoinLiveRequestCallback {
    /** stateCode 0: publishing started. */
    default void onPublishStateUpdate(int stateCode, String streamID) {}
    default void onPublishQualityUpdate(String quality) {}
}
