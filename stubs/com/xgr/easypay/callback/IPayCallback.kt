// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.easypay.callback

interface IPayCallback {
    fun success()

    fun failed(code: Int, msg: String)

    fun cancel()
}
