// Stand-in for EasyPay (com.xgr.easypay, com.xgr.alipay, com.xgr.wechatpay), which Maven Central does not serve: the
// members this app calls. Billing: no payment channel is reachable here, so every payment answers unpaid (failed).
package com.xgr.alipay.alipay

import com.xgr.easypay.base.IPayInfo

class AlipayInfoImpli : IPayInfo {
    /** The signed order string from the app's server. */
    var orderInfo: String? = null
}
