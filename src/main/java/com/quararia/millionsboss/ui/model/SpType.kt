/*
 * Immutable record whose generated equals, hashCode and copy cover all eight constructor fields.
 */
package com.quararia.millionsboss.ui.model

data class SpType(
    val createdAt: String,
    val id: String,
    val name: String,
    val orderNo: Int,
    val status: Int,
    val updatedAt: String,
    val userId: String,
    val userName: String
)
