/*
 * Plays a parsed SVGA animation once in the activity's svg view. It keeps the activity's isStart
 * flag in step with playback, clearing it when the animation finishes or when parsing fails.
 */
package com.quararia.millionsboss.ui.activity.live

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.vise.log.ViseLog

class SvgaParseCompletion internal constructor(
    val activity: AudienceActivity
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val dynamicEntity = SVGADynamicEntity()
        // Marks the img_10 layer of the drawable as a clickable area.
        dynamicEntity.setClickArea("img_10")
        val drawable = SVGADrawable(videoItem, dynamicEntity)
        // With loops set to 1 the animation plays a single time, so it ends and onFinished can
        // reset isStart.
        activity.ui.svg.loops = 1
        activity.ui.svg.setImageDrawable(drawable)
        activity.ui.svg.startAnimation()
        activity.ui.svg.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                // Clearing isStart lets the next animation be started.
                activity.isStart = false
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
    }

    override fun onError() {
        ViseLog.d("onError");
        // A failed parse clears isStart as well, so a bad file cannot block later animations.
        activity.isStart = false
    }

}
