// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.easypay.base

import android.app.Activity
import com.xgr.easypay.callback.IPayCallback

/** A payment channel. */
interface IPayStrategy<T : IPayInfo> {
    fun pay(activity: Activity, payInfo: T, payCallback: IPayCallback)
}
