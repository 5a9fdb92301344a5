/*
 * SVGA player click-area listener; the player passes the tapped area's key to onClick.
 */
package com.quararia.millionsboss.ui.activity.live

import com.opensource.svgaplayer.SVGAClickAreaListener

class SvgaClickAreaHandler internal constructor() : SVGAClickAreaListener {
    override fun onClick(clickKey: String) {
    }
}
