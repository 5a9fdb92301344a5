/*
 * Once an SVGA gift animation is parsed, wraps it in a drawable with a click area keyed img_10 and
 * plays it once on the activity's svg view; parse failures are only logged.
 */
package com.quararia.millionsboss.ui.activity.live

import com.vise.log.ViseLog

class SvgaGiftParseCompletion(private val activity: AnchorActivity) : com.opensource.svgaplayer.SVGAParser.ParseCompletion{
    override fun onComplete(videoItem: com.opensource.svgaplayer.SVGAVideoEntity) {
        val dynamicEntity = com.opensource.svgaplayer.SVGADynamicEntity()
        dynamicEntity.setClickArea("img_10")
        val drawable = com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity)
        activity.ui.svg.loops = 1
        activity.ui.svg.setImageDrawable(drawable)
        activity.ui.svg.startAnimation()
    }

    override fun onError() {
        ViseLog.d("onError")
    }
}
