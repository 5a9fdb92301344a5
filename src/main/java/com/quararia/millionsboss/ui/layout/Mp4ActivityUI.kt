/*
 * Builds a playback screen with a white toolbar titled "回放" above a black frame. The frame
 * inflates R.layout.view_preview_video and keeps its player view in video, which stays null until
 * createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.view.ViewGroup
import android.widget.FrameLayout
import com.dueeeke.videoplayer.player.VideoView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

class Mp4ActivityUI : AnkoComponent<Any> {
    var video: VideoView<*>? = null
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            backgroundColor = "#000000".color
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                backgroundColor = white
                title = "回放"
            }

            frameLayout {
                backgroundColor = "#000000".color

                // findViewById looks up R.id.player inside the included layout. If that id is
                // absent, video is null.
                video =
                    include<FrameLayout>(R.layout.view_preview_video) {}
                        .findViewById(R.id.player)

            }.lparams(-1, -1)
        }
    }

}
