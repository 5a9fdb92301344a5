/*
 * Holds one page of records with non-null paging counters; only the two lists and searchCount may
 * be null.
 */
package com.quararia.millionsboss.ui.model

data class TabModel(
    var current: Int,
    var orders: List<Order>?,
    var pages: Int,
    var records: List<Record>?,
    var searchCount: Boolean?,
    var size: Int,
    var total: Int
)
