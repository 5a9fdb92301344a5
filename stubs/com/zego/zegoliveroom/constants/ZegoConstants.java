// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.constants;

public final class ZegoConstants {
    public static final class RoomRole {
        public static final int Anchor = 1;
        public static final int Audience = 2;
    }
}
