/*
 * Report form screen. The layout comes from ReportActivityUI, whose toolbar button calls submit.
 * submit posts one JSON body and closes the screen when the code is 200.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.utils.info
import com.quararia.millionsboss.utils.putSafe
import com.vise.log.ViseLog

import kotlinx.coroutines.launch

import org.jetbrains.anko.setContentView
import org.json.JSONObject

/**
 * Reports the live room of the "data" extra for the reason of the "title" extra, picked in
 * AudienceActivity; the user may add details, which follow the reason in reportContext.
 */
class ReportActivity : AnkoActivity() {
    val ui = ReportActivityUI()

    /**
     * Read lazily from the intent, and missing extras become empty strings.
     */
    val liveId by lazy { intent.getStringExtra("data").orEmpty() }
    val reason by lazy { intent.getStringExtra("title").orEmpty() }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.tvReason.text = "举报类型：$reason"
    }

    fun submit() {
        // Read before launching so the coroutine uses the text as it was when submit was tapped.
        val detail = ui.et.text.toString().trim()
        presenterScope.launch {
            try {
                showLoading()
                apiservice.liveReport(JSONObject().apply {
                    put("liveId", liveId)
                    putSafe("userId", info?.userId)
                    // With reason A and detail B the content is A：B, and a blank detail leaves
                    // just A.
                    put("reportContext", if (detail.isEmpty()) reason else "$reason：$detail")
                }.toBody()).run {
                    if (code == 200) {
                        showToast("举报成功")
                        finish()
                    } else {
                        showToast(msg)
                    }
                }
            } catch (e: Throwable) {
                // Network and parsing failures are only logged, and the screen stays open.
                ViseLog.d(e)
            } finally {
                // Runs after success, server error or failure alike, including after finish.
                hideLoading()
            }
        }
    }
}
