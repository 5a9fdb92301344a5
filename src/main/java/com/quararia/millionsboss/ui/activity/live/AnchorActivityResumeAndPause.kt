/*
 * Resumes the activity's media player, waits 150 ms in the coroutine, then pauses it again; any
 * throwable is swallowed and logged only in debug builds.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.activity.helper.ZegoModel
import com.quararia.millionsboss.utils.isDebug
import com.vise.log.ViseLog
import kotlinx.coroutines.delay

internal suspend fun AnchorActivity.resumeAndPause(model: ZegoModel) {
    try {
        zegoMediaPlayer?.resume()
        delay(150)
        zegoMediaPlayer?.pause()
    } catch (e: Throwable) {
        if (isDebug()) {
            ViseLog.d(e)
        }
    }
}
