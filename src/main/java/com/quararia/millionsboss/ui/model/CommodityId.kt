/*
 * Serializable, nullable pair of a commodity id and its preemptionPay value.
 */
package com.quararia.millionsboss.ui.model

import java.io.Serializable

data class CommodityId(
    var commodityId: String?,
    var preemptionPay: Int?,
) : Serializable
