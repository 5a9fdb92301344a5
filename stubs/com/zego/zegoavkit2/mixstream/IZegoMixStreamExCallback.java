// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamExCallback {
    /** The answer to ZegoLiveRoom.mixStreamEx: errorCode 0 when the mix now runs (or was stopped). */
    void onMixStreamExConfigUpdate(int errorCode, String mixStreamID);
}
