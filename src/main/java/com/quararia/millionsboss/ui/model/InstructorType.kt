/*
 * Immutable instructor type record whose fields are all required and non-null.
 */
package com.quararia.millionsboss.ui.model

data class InstructorType(
    val createdAt: String,
    val id: String,
    val name: String,
    val orders: Int,
    val updatedAt: String,
    val userId: String
)
