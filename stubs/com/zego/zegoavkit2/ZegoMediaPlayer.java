// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

/**
 * A media player whose state follows the calls (start, pause, resume, stop) and reports each change to its
 * event callback on the main Looper. There is no decoder here: no video frame is ever delivered.
 */
public class ZegoMediaPlayer {
    /** onPlayError code: start() without init(), or with no path. */
    public static final int ERROR_NOT_READY = -1;
    private static final int INDEX = 0; // init(type) makes player 0

    private boolean inited, playing, paused;
    private Object view;
    private IZegoMediaPlayerWithIndexCallback callback;
    private IZegoMediaPlayerVideoPlayCallback videoCallback;
    private int videoFormat;

    public void init(int playerType) { inited = true; }

    public void uninit() {
        inited = playing = paused = false;
        callback = null;
        videoCallback = null;
        view = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) { this.callback = callback; }

    public void setCallback(IZegoMediaPlayerWithIndexCallback callback) { this.callback = callback; }

    public void setVideoPlayCallback(IZegoMediaPlayerVideoPlayCallback callback, int format) {
        videoCallback = callback;
        videoFormat = format;
    }

    public void setView(Object view) { this.view = view; }

    public void start(String path, boolean repeat) {
        if (!inited || path == null || path.isEmpty()) {
            post(cb -> cb.onPlayError(ERROR_NOT_READY, INDEX));
            return;
        }
        // Any non-empty path is taken as loaded here, and nothing is opened; the SDK's player
        // reports onLoadComplete only after it has read the file, and onPlayError for a file it
        // cannot read.
        playing = true;
        paused = false;
        post(cb -> { cb.onLoadComplete(INDEX); cb.onPlayStart(INDEX); });
    }

    public void pause() {
        if (!playing || paused) return;
        paused = true;
        post(cb -> cb.onPlayPause(INDEX));
    }

    public void resume() {
        if (!playing || !paused) return;
        paused = false;
        post(cb -> cb.onPlayResume(INDEX));
    }

    public void stop() {
        if (!playing) return;
        playing = paused = false;
        post(cb -> cb.onPlayStop(INDEX));
    }

    private interface Event { void send(IZegoMediaPlayerWithIndexCallback cb); }

    private void post(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IZegoMediaPlayerWithIndexCallback cb = callback;
            if (cb != null) event.send(cb);
        });
    }
}
