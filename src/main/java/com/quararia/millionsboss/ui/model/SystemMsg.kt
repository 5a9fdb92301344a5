/*
 * Holds a system message record; every field is nullable and mutable, so callers must null-check
 * each.
 */
package com.quararia.millionsboss.ui.model

data class SystemMsg(
    var createdAt: String?,
    var id: String?,
    var status: Int?,
    var systemMessageId: String?,
    var title: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?
)
