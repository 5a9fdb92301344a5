/*
 * Lays a title, spinner, play button and error message over a video player.
 * addDefaultControlComponent adds them once, hidden, and onPlayStateChanged then picks which to
 * show on every player state change. Both tap targets restart playback through the attached
 * VideoView.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.player.VideoView

/**
 * The controls laid over the app's VideoViews: a spinner while the video loads, a play button
 * when it is paused or has ended (not for live streams), and a tap-to-retry message after an
 * error. Touches elsewhere go through to the video view.
 */
class StandardVideoController(context: Context) : BaseVideoController(context) {
    private val loading = ProgressBar(context)
    private val play = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
    private val error = TextView(context).apply {
        text = "视频加载失败，点击重试"
        setTextColor(Color.WHITE)
    }
    private val titleView = TextView(context).apply { setTextColor(Color.WHITE) }
    /**
     * Set by addDefaultControlComponent; a live stream never shows the play button.
     */
    private var isLive = false

    /** Adds the default controls; [title] shows at the top when not empty. */
    fun addDefaultControlComponent(title: String, isLive: Boolean) {
        this.isLive = isLive
        titleView.text = title
        // Call once: a second call adds views that already have a parent, which Android rejects.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        listOf(loading, play, error).forEach {
            it.visibility = View.GONE
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        play.setOnClickListener { videoView?.start() }
        error.setOnClickListener { videoView?.start() }
        // The new views start hidden, so they are matched to the player's current state at once
        // rather than at its next change; skipped while no VideoView is attached.
        videoView?.let { onPlayStateChanged(it.playState) }
    }

    override fun onPlayStateChanged(playState: Int) {
        loading.visibility = if (playState == VideoView.STATE_PREPARING) View.VISIBLE else View.GONE
        val stopped = playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED
        play.visibility = if (stopped && !isLive) View.VISIBLE else View.GONE
        error.visibility = if (playState == VideoView.STATE_ERROR) View.VISIBLE else View.GONE
        // The title is checked on each state change, so an empty title stays hidden.
        titleView.visibility = if (titleView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
