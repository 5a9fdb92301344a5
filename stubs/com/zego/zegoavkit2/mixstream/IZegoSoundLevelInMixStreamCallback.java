// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2.mixstream;

public interface IZegoSoundLevelInMixStreamCallback {
    void onSoundLevelInMixStream(long anchorSoundLevel, long audienceSoundLevel);
}
