/*
 * Logs a publish-success message that includes the stream ID given at construction.
 */
package com.quararia.millionsboss.ui.activity.live

import com.vise.log.ViseLog

internal class PublishSuccessLog(
    private val streamId: String
) : () -> Unit {

    override fun invoke() {
        ViseLog.d("推流成功, streamID : $streamId")
    }

}
