/*
 * Builds a black frame that holds the inflated `view_preview_video` layout and keeps a reference
 * to its `R.id.player` view for the caller. `createView` must run before `video` is read, because
 * `video` stays null until then.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dueeeke.videoplayer.player.VideoView
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.internals.AnkoInternals

class VideoFragmentUI : AnkoComponent<Any> {

    lateinit var ivCover: SimpleDraweeView
    var video: VideoView<*>? = null

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {


        frameLayout {
            backgroundColor = "#000000".getColor()

            // inflate the preview layout with this frame as parent, then attach it
            val inflater = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val preview = inflater.inflate(R.layout.view_preview_video, this, false) as FrameLayout
            AnkoInternals.addView(this, preview)
            // This is looked up inside `preview` rather than the outer frame, because the player
            // lives in the inflated layout. It is read only once, when the view is built.
            video = preview.findViewById<VideoView<*>>(R.id.player)

        }

    }

}
