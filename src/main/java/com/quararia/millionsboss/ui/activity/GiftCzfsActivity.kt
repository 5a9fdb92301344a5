/*
 * Lets the user choose a payment channel for the recharge order built on the previous screen and
 * starts the payment. It reads the order JSON and the display amounts from the intent. The two
 * rows behave like a radio pair, and confirming adds payChannel (2 for WeChat, 1 for Alipay) and
 * passes the order to SelectPaymentMethodPresenter. The presenter returns WXPayInfo or a String,
 * and the matching onResult overload starts WeChat or Alipay payment. A PayEvent on EventBus with
 * result 0 closes the screen.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.contract.SelectPaymentMethodContract
import com.quararia.millionsboss.ui.event.PayEvent
import com.quararia.millionsboss.ui.layout.GiftCzfsActivityUI
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.model.alPay
import com.quararia.millionsboss.ui.model.wxPay
import com.quararia.millionsboss.ui.presenter.SelectPaymentMethodPresenter
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.throttleClicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class GiftCzfsActivity : TransparentActivity(), SelectPaymentMethodContract.View {
    val ui = GiftCzfsActivityUI()
    val rechargeAmount by lazy { optString("rechargeAmount") }
    val exchangeNumber by lazy { optString("exchangeNumber") }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Parsed once and reused, so each confirm click reuses the same object and overwrites
     * payChannel.
     */
    val json by lazy { JSONObject(intent?.extras?.getString("data")) }
    override fun afterInitView() {
        ui.rlWx.throttleClicks {
            ui.cvWx.isChecked = true
            ui.cvZfb.isChecked = false
        }
        ui.rlZfb.throttleClicks {
            ui.cvWx.isChecked = false
            ui.cvZfb.isChecked = true
        }
        // WeChat starts out selected, so a payChannel is always set when confirming.
        ui.cvWx.isChecked = true
        ui.tvOk.throttleClicks {
            json.put("payChannel",if (ui.cvWx.isChecked)  2 else 1 )
            mPresenter.create(json)
         }
        ui.tvJinBi.text = "${exchangeNumber}金币"
        ui.tvRmb.text = SpannableStringUtils.getBuilder("¥").append(rechargeAmount).setProportion(2f).create()
    }

    override fun onResult(it: WXPayInfo) {
       wxPay(it)
    }

    override fun onResult(it: String) {
        alPay(it)
    }

    val mPresenter = SelectPaymentMethodPresenter(this)

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the check prevents registering twice.
        // The registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e:PayEvent){
        // Only result 0 closes the screen. Any other result keeps it open so the user can try
        // again.
        if (e.result == 0)
        finish()
    }

}
