/*
 * Holds one record of business images, label, industry, content and user details as mutable
 * properties.
 */
package com.quararia.millionsboss.ui.model

/**
 * Only whetherCollection and whetherLive are non-null, so every construction must pass both, while
 * deletedAt and status accept any type.
 */
data class SJModel(
    var businessImg: List<String>?,
    var businessLabelId: String?,
    var businessLabelName: String?,
    var content: String?,
    var createdAt: String?,
    var deletedAt: Any?,
    var headPortrait: String?,
    var id: String?,
    var industryId: String?,
    var industryName: String?,
    var location: String?,
    var position: String?,
    var phone: String?,
    var status: Any?,
    var timeCut: Int?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?,
    var whetherCollection: Boolean,
    var whetherLive: Boolean
)
