// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which Maven Central does not serve: the members this app calls.
// VideoView plays a URL through a player from the configured factory onto a TextureView, keeping the video's
// aspect ratio, with an optional controller laid over it. The players decode with the device's own decoder.
package com.dueeeke.videoplayer.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory

abstract class AbstractPlayer {
    interface EventListener {
        fun onPrepared()
        fun onCompletion()
        fun onError()
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    var eventListener: EventListener? = null

    abstract fun setDataSource(context: Context, url: String)
    abstract fun setSurface(surface: Surface?)
    abstract fun prepareAsync()
    abstract fun start()
    abstract fun pause()
    abstract fun release()
}

abstract class PlayerFactory<P : AbstractPlayer> {
    abstract fun createPlayer(context: Context): P
}

class VideoViewConfig private constructor(internal val playerFactory: PlayerFactory<*>?) {
    class Builder {
        private var playerFactory: PlayerFactory<*>? = null

        fun setPlayerFactory(playerFactory: PlayerFactory<*>): Builder {
            this.playerFactory = playerFactory
            return this
        }

        fun build() = VideoViewConfig(playerFactory)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

object VideoViewManager {
    internal var config: VideoViewConfig? = null

    fun setConfig(config: VideoViewConfig) {
        this.config = config
    }
}

open class VideoView<P : AbstractPlayer> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), AbstractPlayer.EventListener, TextureView.SurfaceTextureListener {

    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        /**
         * The library also has states this stub never enters, such as STATE_PREPARED (2) and the
         * buffering ones, so here preparing goes straight to playing.
         */
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5
    }

    private val textureView = TextureView(context)
    private var surface: Surface? = null
    private var player: AbstractPlayer? = null
    private var url: String? = null
    private var controller: BaseVideoController? = null

    var playState = STATE_IDLE
        private set(value) {
            field = value
            controller?.onPlayStateChanged(value)
        }

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun setVideoController(controller: BaseVideoController?) {
        this.controller?.let { removeView(it); it.videoView = null }
        this.controller = controller
        if (controller != null) {
            (controller.parent as? FrameLayout)?.removeView(controller)
            controller.videoView = this
            addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            controller.onPlayStateChanged(playState)
        }
    }

    /** Starts playing the URL from the beginning, or goes on after a pause. */
    fun start() {
        if (playState == STATE_PAUSED) return resume()
        val url = url
        if (url.isNullOrEmpty() || playState == STATE_PREPARING || playState == STATE_PLAYING) return
        player?.release()
        val p = (VideoViewManager.config?.playerFactory ?: IjkPlayerFactory.create()).createPlayer(context)
        player = p
        p.eventListener = this
        playState = STATE_PREPARING
        try {
            p.setDataSource(context, url)
            p.setSurface(surface)
            p.prepareAsync()
        } catch (e: Exception) {
            onError()
        }
    }

    fun pause() {
        if (playState != STATE_PLAYING) return
        player?.pause()
        playState = STATE_PAUSED
    }

    fun resume() {
        if (playState != STATE_PAUSED) return
        player?.start()
        playState = STATE_PLAYING
    }

    fun release() {
        player?.release()
        player = null
        playState = STATE_IDLE
    }

    /** Whether the view used the back press; this view has no full-screen mode to leave, so it never does. */
    fun onBackPressed(): Boolean = false

    override fun onPrepared() {
        player?.start()
        playState = STATE_PLAYING
    }

    override fun onCompletion() {
        playState = STATE_PLAYBACK_COMPLETED
    }

    override fun onError() {
        player?.release()
        player = null
        playState = STATE_ERROR
    }

    /** Fits the video into the view, keeping its aspect ratio. */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        if (width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0) return
        val s = minOf(this.width.toFloat() / width, this.height.toFloat() / height)
        textureView.layoutParams = LayoutParams((width * s).toInt(), (height * s).toInt(), Gravity.CENTER)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}
