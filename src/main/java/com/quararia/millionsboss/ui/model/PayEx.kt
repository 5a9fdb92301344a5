/*
 * Adds Activity extensions that start a WeChat Pay or Alipay payment through EasyPay and report
 * the outcome. Each builds the library's pay-info object from the given data, passes it with the
 * activity to EasyPay.pay, and gets success, failure or cancel back through an IPayCallback. Each
 * outcome shows a short toast and posts a PayEvent: 0 for success, 1 for both failure and cancel.
 */
package com.quararia.millionsboss.ui.model

import android.app.Activity
import android.widget.Toast
import com.quararia.millionsboss.ui.event.PayEvent
import com.quararia.millionsboss.utils.eventbus
import com.xgr.alipay.alipay.AliPay
import com.xgr.alipay.alipay.AlipayInfoImpli
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli

/**
 * 微信支付
 * @receiver Activity
 * @param it WXPayInfo
 */
fun Activity.wxPay(it: WXPayInfo) {
    val instance = WXPay.getInstance()
    // Copies each WXPayInfo field one-for-one into the library's request object; partnerId maps to
    // partnerid.
    var info = WXPayInfoImpli()
    info.timestamp = it.timeStamp
    info.sign = it.sign
    info.prepayId = it.prepayId
    info.partnerid = it.partnerId
    info.appid = it.appId
    info.nonceStr= it.nonceStr
    info.packageValue = it.packageValue
    EasyPay.pay(instance, this, info, object : IPayCallback {
        override fun success() {
            Toast.makeText(this@wxPay, "支付成功", Toast.LENGTH_SHORT).show()
            eventbus.post(PayEvent(0))
        }

        override fun failed(code: Int, msg: String) {
            Toast.makeText(this@wxPay, "支付失败", Toast.LENGTH_SHORT).show()
            // Failure and cancel both post code 1, so subscribers to PayEvent see them as one
            // outcome.
            eventbus.post(PayEvent(1))
        }

        override fun cancel() {
            Toast.makeText(this@wxPay, "支付取消", Toast.LENGTH_SHORT).show()
            eventbus.post(PayEvent(1))
        }
    })
}

/**
 * 支付宝支付
 * @receiver Activity
 * @param it String orderInfo
 */
fun Activity.alPay(it: String) {
    val instance = AliPay()
    val info = AlipayInfoImpli()
    // Alipay takes the whole order string as it is, with no other fields set.
    info.orderInfo = it
    EasyPay.pay(instance, this, info, object : IPayCallback {
        override fun success() {
            Toast.makeText(this@alPay, "支付成功", Toast.LENGTH_SHORT).show()
            eventbus.post(PayEvent(0))
        }

        override fun failed(code: Int, msg: String) {
            Toast.makeText(this@alPay, "支付失败", Toast.LENGTH_SHORT).show()
            eventbus.post(PayEvent(1))
        }

        override fun cancel() {
            Toast.makeText(this@alPay, "支付取消", Toast.LENGTH_SHORT).show()
            eventbus.post(PayEvent(1))
        }
    })
}
