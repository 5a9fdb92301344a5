// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2.mixstream;

/** One input of a mixed stream: which stream, where it sits on the output canvas, its sound-level id. */
public class ZegoMixStreamInfo {
    public String streamID = "";
    public int left, top, right, bottom;
    public int soundLevelID;
}
