/*
 * Brand column record: all seven fields are nullable, and the order number and status are stored
 * as text.
 */
package com.quararia.millionsboss.ui.model

data class BrandColumn(
    val createdAt: String?,
    val id: String?,
    val name: String?,
    val orderNo: String?,
    val status: String?,
    val updatedAt: String?,
    val url: String?
)
