/*
 * Plays one video whose URL arrives in the fragment's arguments, with a standard controller
 * attached. Playback is tied to two conditions: afterInitView has run (isAfterInitView) and the
 * fragment is visible to the user (userVisibleHint). setUserVisibleHint, onPause and onResume
 * start, pause or resume the player as those conditions change, and onDestroy releases it. Tapping
 * the video finishes the hosting activity.
 */
package com.quararia.millionsboss.ui.fragment

import android.os.Bundle
import android.view.View
import com.dueeeke.videoplayer.player.VideoView
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.layout.VideoFragmentUI
import com.quararia.millionsboss.widget.StandardVideoController
import com.vise.log.ViseLog
import czh.fast.lib.utils.anko.setContentView

class VideoFragment : AnkoFragment() {
    /**
     * Set only in afterInitView, so a visibility hint that arrives before the view exists does not
     * try to start playback.
     */
    var isAfterInitView = false
    var isVisibleToUser = false
    val ui = VideoFragmentUI()

    override fun ankoLayout(): View {
        return ui.setContentView(this)
    }

    /**
     * Read once, on first access, from the "videoUrl" argument that newInstance stores; missing
     * arguments or a missing key both give "".
     */
    val videoUrl by lazy {
        arguments?.run {
            getString("videoUrl") ?: ""
        } ?: ""
    }

    companion object {

        fun newInstance(videoUrl: String): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putString("videoUrl", videoUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun afterInitView() {
        isAfterInitView = true
        ViseLog.d(videoUrl)
        ui.video?.setUrl(videoUrl)
        val controller = StandardVideoController(requireActivity())
        controller.addDefaultControlComponent("", false)
        ui.video?.setOnClickListener {
            activity?.finish()
        }
        ui.video?.setVideoController(controller)
        // A page that is already visible starts at once; a hidden one waits for
        // setUserVisibleHint(true).
        if (userVisibleHint) {
            ui.video?.start()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // A hint of false, or true before afterInitView, goes to the pause branch.
        if (isVisibleToUser && isAfterInitView) {
            ui.video?.start()
        } else {
            ui.video?.pause()
        }
    }

    override fun onPause() {
        super.onPause()
        ui.video?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Only the visible page resumes, so a hidden page in a pager stays paused.
        if (userVisibleHint) {
            ui.video?.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ui.video?.release()
    }

}
