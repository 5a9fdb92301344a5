// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    /** streamList: the streams the other members of the room publish (never null). */
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
