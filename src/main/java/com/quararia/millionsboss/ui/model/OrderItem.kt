package com.quararia.millionsboss.ui.model

/*
*
* 订单内容
* */
data class OrderItem(
    var activityNo: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var discountAmount: String?,
    var goodsCode: String?,
    var goodsDescribe: String?,
    var goodsName: String?,
    var goodsTypeId: String?,
    var goodsTypeName: String?,
    var id: String?,
    var image: String?,
    var liveId: String?,
    var liveTitle: String?,
    var liveUserId: String?,
    var liveUserName: String?,
    var orderNo: String?,
    var orderType: Int,
    var paidIdAmount: String?,
    var partnerId: String?,
    var payChannel: String?,
    var payType: String?,
    var phone: String?,
    var prepayId: String?,
    var realPayAmount: String?,
    var rechargeGoldCoin: String?,
    var refundAmount: String?,
    var remark: String?,
    var status: Int,
    var timeCut: String?,
    var totalAmount: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?,
    var zfbWxDiscount: String?
)
