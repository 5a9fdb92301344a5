package com.quararia.millionsboss.ui.model

/**
 * 收货人列表 item
 */
data class Consignee(
    val address: String,
    val areaCode: String,
    val areaName: String,
    val cityCode: String,
    val cityName: String,
    val name: String,
    val nikeName: String,
    val phone: String,
    val postalCode: String,
    val provinceCode: String,
    val provinceName: String
)
