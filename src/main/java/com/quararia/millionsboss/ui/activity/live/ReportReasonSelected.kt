/*
 * Sends a live-room report for the reason picked by index. A loading indicator shows while the
 * request runs, and the result appears as a toast.
 */
package com.quararia.millionsboss.ui.activity.live

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.putSafe
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ReportReasonSelected(
    private val activity: AudienceActivity,
    private val mvalues: List<Any>
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.presenterScope.launch {
            try {
                activity.showLoading()
                apiservice.liveReport(JSONObject().apply {
                    put("liveId", activity.id)
                    putSafe("userId", info?.userId)
                    // An out-of-range p1 throws here, inside the try, so it is only logged.
                    put("reportContext", mvalues[p1])
                }.toBody()).run {
                    // Only code 200 counts as success, and any other code shows the server's msg
                    // instead.
                    if (code == 200) {
                        Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show()
                    } else {
                        activity.showToast(msg)
                    }
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            } finally {
                // Runs after a success, an error reply or a caught exception alike, so the loading
                // indicator is hidden in each case.
                activity.hideLoading()
            }
        }
    }

}
