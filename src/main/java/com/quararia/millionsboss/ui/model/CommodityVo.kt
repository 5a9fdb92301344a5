package com.quararia.millionsboss.ui.model

/**
 * 品牌列表商品
 */
data class CommodityVo(
    val commodityId: String?,
    val image: String?
)
