// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which Maven Central does not serve: the members this app calls.
// The base of a controller laid over a VideoView (the app's own StandardVideoController): setVideoController
// puts it over the video, gives it the VideoView in videoView and reports each play state (VideoView.STATE_*).
package com.dueeeke.videoplayer.controller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dueeeke.videoplayer.player.VideoView

abstract class BaseVideoController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var videoView: VideoView<*>? = null
        internal set

    open fun onPlayStateChanged(playState: Int) {}
}
