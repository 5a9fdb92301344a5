/*
 * Carries one record as nullable, mutable fields, keeping ids, prices and timestamps as strings
 * and counts and flags as integers.
 */
package com.quararia.millionsboss.ui.model

/**
 * No parameter has a default, so every one of the 26 values, even null, must be passed; equals,
 * hashCode and copy cover all of them.
 */
data class RecommendData(

    var agentUserId: String?,
    var codeNo: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var description: String?,
    var detail: String?,
    var freight: String?,
    var hasSkuDetail: Int?,
    var id: String?,
    var image: String?,
    var imageDetail: String?,
    var inventoryWay: String?,
    var isDeleted: Int?,
    var name: String?,
    var orders: Int?,
    var originalPrice: String?,
    var price: String?,
    var sales: Int?,
    var serverUserId: String?,
    var status: Int?,
    var total: Int?,
    var typeId: String?,
    var typeName: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?

)
