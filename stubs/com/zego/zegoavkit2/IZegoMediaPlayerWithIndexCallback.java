// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int playerIndex);
    void onPlayPause(int playerIndex);
    void onPlayResume(int playerIndex);
    void onPlayError(int errorCode, int playerIndex);
    void onVideoBegin(int playerIndex);
    void onAudioBegin(int playerIndex);
    void onPlayEnd(int playerIndex);
    void onPlayStop(int playerIndex);
    void onBufferBegin(int playerIndex);
    void onBufferEnd(int playerIndex);
    void onSeekComplete(int errorCode, long position, int playerIndex);
    void onSnapshot(Bitmap bitmap, int playerIndex);
    void onLoadComplete(int playerIndex);
    void onProcessInterval(long timestamp, int playerIndex);
}
