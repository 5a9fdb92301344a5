package com.quararia.millionsboss.ui.model

/**
 * A goods item of a live room. isPreemption and preemptionNum are set on the client when the
 * anchor marks the item for preemption and picks a quantity.
 */
data class Commodity(
    var id: String,
    var name: String?,
    var image: String?,
    var price: String?,
    var codeNo: String?,
    var description: String?,
    var detail: String?,
    var total: Int?,
    var userId: String?,
    var liveCommodityId: String?,
    var isPreemption: Boolean = false,
    var preemptionNum: Int = 0
)
