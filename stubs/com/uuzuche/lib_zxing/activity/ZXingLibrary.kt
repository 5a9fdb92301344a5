// Stand-in for zxing-library (com.uuzuche.lib_zxing), which Maven Central does not serve: the members this app calls.
package com.uuzuche.lib_zxing.activity

import android.content.Context

object ZXingLibrary {
    /** Screen density and size in pixels, which the library's scanning screens lay themselves out by. */
    var density = 1f
        private set
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set

    @JvmStatic
    fun initDisplayOpinion(context: Context?) {
        val metrics = context?.resources?.displayMetrics ?: return
        density = metrics.density
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
}
