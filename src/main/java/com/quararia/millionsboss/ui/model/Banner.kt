/*
 * Mutable banner record holding link, live, ordering and status values.
 */
package com.quararia.millionsboss.ui.model

/**
 * Only startTime, status, liveStatus and url are non-nullable; all other fields accept null.
 */
data class Banner(
    var createdAt: String?,
    var deletedAt: String?,
    var id: String?,
    var jumpUrl: String?,
    var liveId: String?,
    var playbackUrl: String?,
    var type: Int?,
    var startTime: Long,
    var orderNo: Double?,
    var status: Int,
    var liveStatus: Int,
    var updatedAt: String?,
    var title: String?,
    var url: String
)
