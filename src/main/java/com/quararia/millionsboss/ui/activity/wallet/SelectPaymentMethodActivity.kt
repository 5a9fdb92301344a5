/*
 * Shows an order received as a JSON string, lets the user choose one of two payment channels and
 * passes the order to SelectPaymentMethodPresenter on confirm. The presenter replies through one
 * of the onResult overloads, which start the matching payment. The outcome returns as a PayEvent
 * on EventBus, and a result of 0 finishes the screen.
 */
package com.quararia.millionsboss.ui.activity.wallet

import android.app.Activity
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.SelectPaymentMethodContract
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.ui.event.PayEvent
import com.quararia.millionsboss.ui.layout.SelectPaymentMethodActivityUI
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.model.alPay
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.ui.presenter.SelectPaymentMethodPresenter
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class SelectPaymentMethodActivity : AnkoActivity(), SelectPaymentMethodContract.View {
    val ui = SelectPaymentMethodActivityUI()
    /**
     * Parsed once on first access from the data extra; the same object is later changed with
     * payChannel and sent to the presenter.
     */
    val json: JSONObject by lazy {
        JSONObject(intent?.extras?.getString("data"))
    }
    val classType: Int by lazy {
        optInt("class", -1)
    }

    val mPresenter = SelectPaymentMethodPresenter(this)
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        ViseLog.d(json)
        with(ui) {
            tvTitle.text = json.optString("goodsName")
            tvNum.text =
                SpannableStringUtils.getBuilder("¥").append(json.optString("totalAmount"))
                    .setProportion(2F).create()
            // The two rows act as a radio pair: each click checks its own box and clears the
            // other, and cvWx starts checked.
            rlWx.throttleClicks {
                cvWx.isChecked = true
                cvZfb.isChecked = false
            }
            rlZfb.throttleClicks {
                cvWx.isChecked = false
                cvZfb.isChecked = true
            }
            cvWx.isChecked = true
            tvOk.throttleClicks {
                // put replaces any earlier payChannel, so repeated taps send only the latest
                // choice: 2 when cvWx is checked, otherwise 1.
                json.put("payChannel", if (cvWx.isChecked) 2 else 1)
                mPresenter.create(json)
            }
            tvOk.type = 1
            cv.isChecked = true
            rlcv.throttleClicks {
                this.cv.isChecked = !this.cv.isChecked
                tvOk.type = if (this.cv.isChecked) 1 else 0
            }
        }
    }

    override fun onResult(it: WXPayInfo) {
        act.wxPay(it)
    }

    override fun onResult(it: String) {
        act.alPay(it)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the activity comes back into view, so the isRegistered
        // check keeps EventBus from registering the same subscriber twice, which it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: PayEvent) {
        // Only result 0 is handled; with classType 1 it also posts AudienceEvent(5) before
        // finishing, and other results leave the screen open.
        when (e.result) {
            0 -> {
                if (classType == 1) {
                    eventbus.post(AudienceEvent(5))
                }
                finish()
            }
        }
    }
}
