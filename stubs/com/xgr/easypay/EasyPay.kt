// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.easypay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.xgr.easypay.base.IPayInfo
import com.xgr.easypay.base.IPayStrategy
import com.xgr.easypay.callback.IPayCallback

object EasyPay {
    /** For tests only: true makes every payment answer success. Nothing in the app sets it. */
    @JvmStatic
    var testAnswerPaid = false

    /** Pays info through strategy; the answer comes to callback on the main Looper. */
    @JvmStatic
    fun <T : IPayInfo> pay(strategy: IPayStrategy<T>, activity: Activity, info: T, callback: IPayCallback) {
        if (testAnswerPaid) Handler(Looper.getMainLooper()).post { callback.success() }
        else strategy.pay(activity, info, callback)
    }

    /** How a channel of this build answers: failed, since it cannot reach its payment service. */
    internal fun unpaid(channel: String, callback: IPayCallback) {
        Handler(Looper.getMainLooper()).post { callback.failed(PAY_UNAVAILABLE, "$channel is not available in this build") }
    }

    /** failed() code: the payment channel is not available. */
    const val PAY_UNAVAILABLE = -1
}
