/*
 * SVGA click area listener whose onClick ignores every click key.
 */
package com.quararia.millionsboss.ui.activity.live

class SvgaClickAreaListener : com.opensource.svgaplayer.SVGAClickAreaListener {
    override fun onClick(clickKey: String) {

    }
}
