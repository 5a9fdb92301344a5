/*
 * Click listener that calls onNext only when more than timeout ms have passed since the last
 * forwarded click, measured per instance with elapsedRealtime.
 */
package com.quararia.millionsboss.utils

import android.os.SystemClock
import android.view.View

// 事件处理：timeout 内的重复点击会被忽略
class ThrottleClick(private val timeout: Long,private val onNext: (View) -> Unit)
    : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > timeout) {
            onNext(v)
            // The time is taken after onNext returns, so the handler's own run time does not count
            // toward the timeout.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

}
