// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID = "", userName = "", streamID = "", extraInfo = "";

    @Override public String toString() { return "ZegoStreamInfo{" + streamID + " by " + userID + ", extra=" + extraInfo + "}"; }
}
