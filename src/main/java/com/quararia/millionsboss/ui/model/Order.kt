/*
 * Pairs a column name with a nullable ascending flag; both are mutable and nullable.
 */
package com.quararia.millionsboss.ui.model

data class Order(
    var asc: Boolean?,
    var column: String?
)
