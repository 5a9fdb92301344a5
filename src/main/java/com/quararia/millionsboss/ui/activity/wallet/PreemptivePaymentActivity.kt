/*
 * Shows an order's total, lets the user pick one of two payment channels, and on confirm asks the
 * server to create a payment for that channel, then hands the returned data to a payment launcher.
 * The order is parsed lazily from the "data" intent extra and is shared by both request methods.
 * The payment outcome arrives later as a PayEvent on the event bus. Registration happens in
 * onStart and removal in onDestroy, so events are received while the activity is alive.
 */
package com.quararia.millionsboss.ui.activity.wallet

import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.event.PayEvent
import com.quararia.millionsboss.ui.layout.SelectPaymentMethodActivityUI
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.ui.model.alPay
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.utils.Safety
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.api.toBody
import com.vise.log.ViseLog
import czh.fast.lib.utils.invisible
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class PreemptivePaymentActivity : AnkoActivity() {
    val ui = SelectPaymentMethodActivityUI()

    /**
     * runCatching swallows parse errors, so a missing or malformed extra leaves order null instead
     * of crashing.
     */
    val order by lazy {
        var ret: OrderDetail? = null
        runCatching {
            val json = intent?.extras?.getString("data")
            if (json != null) {
                ret = gson.fromJson<OrderDetail>(json, object : TypeToken<OrderDetail>() {}.type)
            }
        }
        ret
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.tvTitle.invisible()

        // The total goes through Safety before being appended after the currency sign.
        ui.tvNum.text = SpannableStringUtils.getBuilder("¥").append(order?.totalPrices.Safety())
            .setProportion(1.1666666f).create()

        // Each row checks its own box and clears the other, so only one channel is selected. The
        // wx channel is selected by default.
        ui.rlWx.throttleClicks {
            ui.cvWx.isChecked = true
            ui.cvZfb.isChecked = false
        }
        ui.rlZfb.throttleClicks {
            ui.cvWx.isChecked = false
            ui.cvZfb.isChecked = true
        }
        ui.cvWx.isChecked = true

        // The channel is read at click time, so the latest row tap decides which request is sent.
        ui.tvOk.throttleClicks {
            if (ui.cvWx.isChecked) {
                wxPay()
            } else {
                aliPay()
            }
        }

        // tvOk.type mirrors the cv checkbox: 1 when checked, 0 when not. Both start in the checked
        // state.
        ui.tvOk.type = 1
        ui.cv.isChecked = true
        ui.rlcv.throttleClicks {
            ui.cv.isChecked = !ui.cv.isChecked
            ui.tvOk.type = if (ui.cv.isChecked) 1 else 0
        }

    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    fun aliPay() {
        presenterScope.launch {
            runCatching {
                val body = JSONObject().apply {
                    put("orderId", order?.orderId)
                    put("payTpye", 1)
                    put("payChannel", 1)
                }.toBody()
                val rsp = apiservice.createZfbOrder2(body)
                // Code 200 launches payment. Code 300 is ignored silently. Any other code, for
                // example 500, shows rsp.msg in a toast.
                if (rsp.code == 200) {
                    this@PreemptivePaymentActivity.alPay(rsp.data.toString())
                } else if (rsp.code != 300) {
                    Toast.makeText(
                        this@PreemptivePaymentActivity,
                        rsp.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }.onFailure {
                // Network or parsing exceptions are only logged, and the user gets no feedback.
                ViseLog.d(it)
            }
        }
    }

    fun wxPay() {
        presenterScope.launch {
            runCatching {
                val body = JSONObject().apply {
                    put("orderId", order?.orderId)
                    put("payTpye", 1)
                    put("payChannel", 2)
                }.toBody()
                val rsp = apiservice.createWxOrder2(body)
                if (rsp.code == 200) {
                    // The wx channel receives rsp.data as-is, while the other channel passes
                    // rsp.data.toString().
                    this@PreemptivePaymentActivity.wxPay(rsp.data)
                } else if (rsp.code != 300) {
                    Toast.makeText(
                        this@PreemptivePaymentActivity,
                        rsp.msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }.onFailure {
                ViseLog.d(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: PayEvent) {
        // Only result 0 closes the screen. Other results leave it open for a retry.
        if (e.result == 0) {
            eventbus.post(AudienceEvent(18))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so this guard prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears every sticky event on the default bus, not only ones meant for this screen.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }
}
