/*
 * Pairs a logisticsNo and com with a nullable list of WuliuDataInfo entries.
 */
package com.quararia.millionsboss.ui.model

data class WuliuData(
    var com: String?,
    var info: List<WuliuDataInfo>?,
    var logisticsNo: String?
)
