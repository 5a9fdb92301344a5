// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.wechatpay.wxpay

import android.app.Activity
import com.xgr.easypay.EasyPay
import com.xgr.easypay.base.IPayStrategy
import com.xgr.easypay.callback.IPayCallback

/** WeChat Pay: no WeChat Pay service is reachable from this build, so the payment fails. */
class WXPay private constructor() : IPayStrategy<WXPayInfoImpli> {
    override fun pay(activity: Activity, payInfo: WXPayInfoImpli, payCallback: IPayCallback) {
        EasyPay.unpaid("WeChat Pay", payCallback)
    }

    companion object {
        private val shared by lazy { WXPay() }

        @JvmStatic
        fun getInstance(): WXPay = shared
    }
}
