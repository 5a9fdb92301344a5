// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which Maven Central does not serve: the members this app calls.
// The app picks the ijkplayer factory; this stand-in's player decodes with android.media.MediaPlayer instead of
// ijkplayer's native code.
package com.dueeeke.videoplayer.ijk

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.PlayerFactory

class IjkPlayer : AbstractPlayer() {
    private val player = MediaPlayer().apply {
        setOnPreparedListener { eventListener?.onPrepared() }
        setOnCompletionListener { eventListener?.onCompletion() }
        setOnErrorListener { _, _, _ -> eventListener?.onError(); true }
        setOnVideoSizeChangedListener { _, w, h -> eventListener?.onVideoSizeChanged(w, h) }
    }

    override fun setDataSource(context: Context, url: String) = player.setDataSource(context, Uri.parse(url))

    override fun setSurface(surface: Surface?) = player.setSurface(surface)

    override fun prepareAsync() = player.prepareAsync()

    override fun start() = player.start()

    override fun pause() = player.pause()

    override fun release() = player.release()
}

class IjkPlayerFactory : PlayerFactory<IjkPlayer>() {
    override fun createPlayer(context: Context) = IjkPlayer()

    companion object {
        fun create() = IjkPlayerFactory()
    }
}
