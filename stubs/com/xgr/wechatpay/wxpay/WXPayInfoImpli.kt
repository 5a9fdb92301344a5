// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.wechatpay.wxpay

import com.xgr.easypay.base.IPayInfo

/** The fields of a WeChat Pay request, as the app's server signs them. */
class WXPayInfoImpli : IPayInfo {
    var timestamp: String? = null
    var sign: String? = null
    var prepayId: String? = null
    var partnerid: String? = null
    var appid: String? = null
    var nonceStr: String? = null
    var packageValue: String? = null
}
