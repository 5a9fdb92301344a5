/*
 * Holds one item's fields; status is the only var, so copy() or assignment changes it.
 */
package com.quararia.millionsboss.ui.model

/**
 * price, minPrice and maxPrice are Strings while originalPrice is a Double, so numeric use needs
 * parsing.
 */
data class Shop(
    val agentUserId: String,
    val codeNo: String,
    val createdAt: String,
    val description: String,
    val id: String,
    val image: String,
    val imageDetail: String?,
    val liveCommodityId: String?,
    val maxPrice: String?,
    val minPrice: String?,
    val name: String,
    val orders: Int,
    val originalPrice: Double,
    val preemptionPay: String?,
    val price: String,
    val sales: Int,
    var status: Int,
    val total: String?,
    val typeId: String,
    val typeName: String,
    val userName: String
)
