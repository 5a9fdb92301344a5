// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom / com.zego.zegoavkit2), which no public registry serves
// and whose native library cannot load on the JVM: the members this app calls (see ZegoLiveRoom).
package com.zego.zegoliveroom.constants;

/** Capture and encode settings handed to ZegoLiveRoom.setAVConfig. */
public class ZegoAvConfig {
    public final int level;
    public int encodeWidth, encodeHeight, captureWidth, captureHeight, fps, bitrate;

    public ZegoAvConfig(int level) { this.level = level; }

    public void setVideoEncodeResolution(int width, int height) { encodeWidth = width; encodeHeight = height; }
    public void setVideoCaptureResolution(int width, int height) { captureWidth = width; captureHeight = height; }
    public void setVideoFPS(int fps) { this.fps = fps; }
    public void setVideoBitrate(int bitrate) { this.bitrate = bitrate; }
}
