// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.entity;

/** Only named in the app's IM callback signatures; nothing sends big-room messages. */
public class ZegoBigRoomMessage {
}
