/*
 * Pairs a column name with an ascending flag; both may be null.
 */
package com.quararia.millionsboss.ui.model

data class ShopDataOrder(
    var asc: Boolean?,
    var column: String?
)
