/*
 * Asks for a live room password and checks it with the server. The liveId extra and the typed text
 * are sent as a JSON body. On code 200 the screen closes and posts AudienceEvent(5). Any other
 * code shows the server's message. The on-screen back button closes this screen together with the
 * audience and Mp4 screens. The hardware back key closes only this screen and posts
 * AudienceEvent(9).
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.KeyEvent
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.activity.Mp4Activity
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.layout.ValidPasswordActivityUI
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.textString
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class ValidPasswordActivity : TransparentActivity() {
    override fun afterInitView() {
        ui.tvOK.setOnClickListener {
            ViseLog.d("验证密码")
            getData()
        }
        ui.tvBack.setOnClickListener {
            finish()
            // AppManager closes the audience and Mp4 screens too, so the user leaves the live room
            // completely instead of going back to it.
            AppManager.finishActivity(AudienceActivity::class.java)
            AppManager.finishActivity(Mp4Activity::class.java)
        }
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * 重写要捕获的事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key does not close the player screens. It only notifies them with
        // event code 9.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            eventbus.post(AudienceEvent(9))
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    val ui = ValidPasswordActivityUI()
    /**
     * The liveId is read from the extra the first time a request is built.
     */
    val liveId by lazy {
        optString("liveId")
    }

    fun getData() {
        presenterScope.launch {
            try {
                val result = apiservice.validPassword(
                    body = JSONObject().apply {
                        put("liveId", liveId)
                        put("password", ui.etCode.textString())
                    }.toBody()
                )
                if (result.code == 200) {
                    // The screen closes before code 5 is posted, so the audience screen gets the
                    // event after this screen has already closed.
                    finish()
                    eventbus.post(AudienceEvent(5))
                } else {
                    Toast.makeText(this@ValidPasswordActivity, result.msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Throwable) {
                // Network or parsing failures are logged in all builds, and no toast is shown.
                ViseLog.e(e)
            }
        }
    }
}
