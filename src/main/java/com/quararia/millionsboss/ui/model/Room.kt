/*
 * Holds mutable, nullable room fields; deletedAt and updatedAt are Any?, so they accept any value
 * type.
 */
package com.quararia.millionsboss.ui.model

data class Room(
    var createdAt: String?,
    var deletedAt: Any?,
    var id: String?,
    var status: Int?,
    var updatedAt: Any?,
    var userId: String?,
    var userName: String?
)
