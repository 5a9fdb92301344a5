package com.quararia.millionsboss.ui.model

/** The WeChat Pay order the server signs; wxPay hands it to the pay SDK. */
data class WXPayInfo(
    var appId: String?,
    var partnerId: String?,
    var prepayId: String?,
    var packageValue: String?,
    var nonceStr: String?,
    var timeStamp: String?,
    var sign: String?
)
