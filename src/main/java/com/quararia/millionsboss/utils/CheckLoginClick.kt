/*
 * Click listener that runs its action only for a logged-in user and at most once per timeout
 * window. Without login it shows a dialog whose callback posts a MainEvent with code 11.
 */
package com.quararia.millionsboss.utils

import android.os.SystemClock
import android.view.View
import com.quararia.millionsboss.ui.event.MainEvent

internal class CheckLoginClick(
    private val timeout: Long,
    private val onNext: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > timeout) {
            val loginInfo = loginInfo
            if (loginInfo == null) {
                v.context.showIosDialog("", "您还没有登录，现在去登录？") {
                    eventbus.post(MainEvent(11))
                }
            } else {
                onNext.invoke(v)
                // The window restarts only after the action runs, so clicks while logged out are
                // never throttled.
                lastClickTime = SystemClock.elapsedRealtime()
            }

        }
    }
}
