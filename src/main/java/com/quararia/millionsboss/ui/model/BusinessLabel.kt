package com.quararia.millionsboss.ui.model

/**
 * 经营行业
 */
data class BusinessLabel(
    var createdAt: String?,
    var deletedAt: String?,
    var id: String,
    var name: String,
    var orderNo: Int?,
    var status: Int?,
    var updatedAt: String?
)
