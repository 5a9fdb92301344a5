/*
 * Holds a store's pushed commodities and live status; only liveStatus is non-null.
 */
package com.quararia.millionsboss.ui.model

data class HotPush(
    val commodityVos: List<CommodityVo>?,
    val liveStatus: Boolean,
    val logo: String?,
    val name: String?,
    val storeId: String?,
    val userId: String?
)
