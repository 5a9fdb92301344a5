/*
 * Holds one store's identity, live-stream fields and commodity list, all as mutable properties.
 */
package com.quararia.millionsboss.ui.model

data class Optimization(
    var commodityVos: List<CommodityVo>,
    var liveId: String?,
    var liveStatus: Boolean?,
    var logo: String?,
    var name: String?,
    var storeId: String?,
    var storeType: Int?,
    var userId: String?
)
