/*
 * Data class giving value equality over id, preemptionPay and preemptionNum, defaulting to empty
 * and zero.
 */
package com.quararia.millionsboss.ui.event

data class CommodityId(var commodityId: String = "", var preemptionPay: Int = 0, var preemptionNum: Int = 0)
