/*
 * Carries one page of commodity records with paging totals, sort orders, name, image and room
 * values; every field is nullable and reassignable.
 */
package com.quararia.millionsboss.ui.model

data class ShopData(
    var current: Int?,
    var headImage: String?,
    var nikeName: String?,
    var shopName: String?,
    var notUseRoom: String?,
    var orders: List<ShopDataOrder>?,
    var pages: Int?,
    var records: List<Commodity>?,
    var searchCount: Boolean?,
    var size: Int?,
    var total: Int?,
    var totalRoom: String?,
    var useRoom: String?
)
