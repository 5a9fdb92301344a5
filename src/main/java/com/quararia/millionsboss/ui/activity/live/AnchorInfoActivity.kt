/*
 * Shows a bottom-anchored panel for a live streamer whose CreateLive record arrives as JSON in the
 * "data" intent argument. afterInitView fills in the head image and name, asks AttentionPresenter
 * for the follow status and loads the fan counts. The presenter answers through isAttention, which
 * sets the follow button's label and click action. goNext passes the same raw JSON on to
 * AnchorInfoDetailActivity, and the presenter is cancelled in onDestroy.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Intent
import android.view.Gravity
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.activity.AnchorInfoDetailActivity
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.Fans
import com.quararia.millionsboss.ui.presenter.AttentionPresenter
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class AnchorInfoActivity : TransparentActivity() , AttentionContract.View {

    val ui = AnchorInfoActivityUI()

    /**
     * Parsed on first access from the raw "data" string; every later use of data, including the
     * click handlers, reuses this one object.
     */
    val data by lazy {
        val optString = optString("data")
        val type = object : TypeToken<CreateLive>() {}.type
        gson.fromJson<CreateLive>(optString, type)
    }

    val attentionPresenter = AttentionPresenter(this)

    override fun afterInitView() {
        ui.ivHead.load(data.headPortrait)
        ui.tvName.text = data.userName
        // A missing userId is sent as an empty string rather than skipped.
        attentionPresenter.getStatus(data.userId?:"")
        getData()
    }

    override fun ankoLayout() {
        window.setGravity(Gravity.BOTTOM)
        ui.setContentView(this)
    }

    fun getData() {
        // Runs in presenterScope; any failure of the request or of parsing is only logged, and the
        // three counters keep their previous text.
        presenterScope.launch {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("userId",data.userId)
                val toBody = jsonObject.toBody()
                val getFans = apiservice.getFans(toBody)
                val fans = getFans.result<Fans>()
                ui.tv3.text = fans.fansNum
                ui.tv1.text = fans.attentionNum
                ui.tv2.text = fans.friendNum
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }

    fun goNext() {
        // Forwards the unparsed JSON string rather than data, so the detail screen does its own
        // parsing.
        val intent = Intent(this, AnchorInfoDetailActivity::class.java).fillIntentArguments("data" to optString("data"))
        startActivity(intent)
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        attentionPresenter.cancel()
    }

    override fun isAttention(attention: Boolean) {
        if (attention) {
            ui.tvGuanzhu.text = "已关注"
        } else {
            ui.tvGuanzhu.text = "+关注"
        }
        // The click handler captures this call's attention value: when it is true the click
        // cancels the follow, otherwise it follows.
        ui.tvGuanzhu.throttleClicks {
            if (attention) {
                attentionPresenter.cancelAttention(data.userId?:"")
            } else {
                attentionPresenter.attention(data.userId?:"")
            }
        }
    }

    override fun updateAttentionStatus(userID: String, status: Int) {

    }
}
