/*
 * Carries one order's consignee, goods, prices, logistics, payment and timestamps as read-only
 * properties.
 */
package com.quararia.millionsboss.ui.model

/**
 * Only logisticsPrices is numeric among the prices; the other price fields are nullable strings.
 */
data class OrderDetail(
    val consignee: Consignee,
    val createTime: Long,
    val deliveryTime: Long,
    val finishTime: Long,
    val goods: List<Good>,
    val goodsTotalPrices: String?,
    val logisticsNo: String?,
    val logisticsPrices: Int,
    val logisticsType: String?,
    val orderId: String,
    val orderLogList: String?,
    val orderNo: String?,
    val orderStatus: Int,
    val payChannel: String?,
    val payOrder: String?,
    val payPrices: String?,
    val payTime: Long,
    val totalPrices: String?
)
