// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String fromUserID = "", fromUserName = "", content = "";
    public int messageType, messageCategory;
    public long messageID;

    /** The app reads the sender both as fromUserID and as fromUserId. */
    public String getFromUserId() { return fromUserID; }
}
