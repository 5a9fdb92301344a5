/*
 * Declares a callback interface that receives raw video frame bytes, their length and format.
 */
package com.quararia.millionsboss.ui.activity.helper;

import com.zego.zegoavkit2.ZegoVideoDataFormat;

public class ZGMediaPlayerDemo {

    //用于收集 VideoFrame
    public interface MediaPlayerVideoDataCallback {
        void onPlayVideoData(byte[] data, int dataLen, ZegoVideoDataFormat dataFormat);
    }
}
