/*
 * Links a media player to external video capture. The player writes its frames into a
 * ZGMediaPlayerVideoCapture, and this factory is built around that capture object.
 */
package com.quararia.millionsboss.ui.activity.helper;

import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoavkit2.ZegoVideoDataFormat;

/**
 * The external video source of a publish channel (ZegoExternalVideoCapture.setVideoCaptureFactory) that publishes
 * the frames of a media player instead of the camera.
 */
public class ZGVideoCaptureForMediaPlayer extends ZegoVideoCaptureFactory {
    private final ZGMediaPlayerVideoCapture capture;

    public ZGVideoCaptureForMediaPlayer(ZGMediaPlayerVideoCapture capture) {
        this.capture = capture;
    }

    /**
     * Takes the media player's video frames (set as its video play callback's target) and keeps the newest one,
     * with its format, for the publish channel; older frames are dropped.
     */
    public static class ZGMediaPlayerVideoCapture implements ZGMediaPlayerDemo.MediaPlayerVideoDataCallback {
        public byte[] frame;
        public ZegoVideoDataFormat format;

        @Override
        public synchronized void onPlayVideoData(byte[] data, int dataLen, ZegoVideoDataFormat dataFormat) {
            if (data == null) return;
            // The buffer is reused while dataLen stays the same, and a new length allocates a
            // fresh array.
            if (frame == null || frame.length != dataLen) frame = new byte[dataLen];
            System.arraycopy(data, 0, frame, 0, dataLen);
            format = dataFormat;
        }
    }
}
