// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID = "", userName = "";
    /** 1: joined, 2: left. */
    public int updateFlag;
}
