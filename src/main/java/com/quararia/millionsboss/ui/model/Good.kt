/*
 * Immutable line item; all fields required, only the two price fields nullable, goodsNum and
 * isLiveSell Ints.
 */
package com.quararia.millionsboss.ui.model

data class Good(
    val commodityId: String,
    val commoditySku: String,
    val commoditySkuId: String,
    val goodsImg: String,
    val goodsName: String,
    val goodsNum: Int,
    val goodsPrice: String?,
    val goodsTotalPrices: String?,
    val isLiveSell: Int,
    val orderId: String
)
