// Stand-in for youth Banner 1.x (com.youth.banner), which Maven Central does not serve (Central has only the 2.x API):
// a main-thread handler for delayed tasks.
package com.youth.banner

import android.os.Handler
import android.os.Looper

class WeakHandler {
    /**
     * Always posts to the main Looper, whereas the real WeakHandler uses the Looper of the thread
     * that builds it.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(r: Runnable, delayMillis: Long): Boolean = handler.postDelayed(r, delayMillis)

    fun removeCallbacks(r: Runnable) = handler.removeCallbacks(r)
}
