package com.quararia.millionsboss.ui.model

/**
 * Mutable data class with the same property names as LiveLabel, but every property is nullable and
 * deletedAt is typed Any?, so it can hold records with missing fields.
 */
data class LiveType(var createUserId: String?,
                    var createUserName: String?,
                    var createdAt: String?,
                    var deletedAt: Any?,
                    var id: String?,
                    var labelName: String?,
                    var status: Int?,
                    var tab: Int?,
                    var type: Int?,
                    var updatedAt: String?)
