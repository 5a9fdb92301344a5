/*
 * Mutable record linking a user to an attention target user, each side with an id, name and head
 * image.
 */
package com.quararia.millionsboss.ui.model

/**
 * Every property is a nullable var String.
 */
data class Attention(
    var attentionUserHeadImage: String?,
    var attentionUserId: String?,
    var attentionUserName: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var id: String?,
    var isMutualAttention: String?,
    var status: String?,
    var updatedAt: String?,
    var userId: String?,
    var userHeadImage: String?,
    var userName: String?
)
