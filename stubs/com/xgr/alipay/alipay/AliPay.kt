// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.alipay.alipay

import android.app.Activity
import com.xgr.easypay.EasyPay
import com.xgr.easypay.base.IPayStrategy
import com.xgr.easypay.callback.IPayCallback

/** Alipay: the Alipay SDK is not in this build, so the payment fails. */
class AliPay : IPayStrategy<AlipayInfoImpli> {
    override fun pay(activity: Activity, payInfo: AlipayInfoImpli, payCallback: IPayCallback) {
        EasyPay.unpaid("Alipay", payCallback)
    }
}
