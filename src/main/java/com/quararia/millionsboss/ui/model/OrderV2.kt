/*
 * Holds one order's data as nullable, mutable fields, so any field may be absent and callers must
 * handle null.
 */
package com.quararia.millionsboss.ui.model

/**
 * Prices are held as strings and times as integers.
 */
data class OrderV2 (
    var consignee: Consignee?,
    var createTime: Int?,
    var deliveryTime: Int?,
    var finishTime: Int?,
    var goods: List<Good>?,
    var goodsTotalPrices: String?,
    var logisticsNo: String?,
    var logisticsPrices: String?,
    var logisticsType: String?,
    var orderId: String?,
    var orderLogList: String?,
    var orderNo: String?,
    var orderStatus: Int?,
    var payChannel: Int?,
    var payOrder: String?,
    var payPrices: String?,
    var payTime: Int?,
    var totalPrices: String?
)
