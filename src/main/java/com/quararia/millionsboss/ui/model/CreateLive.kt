/*
 * Holds one live-session record as a mutable data class of mostly nullable string and number
 * fields, made java.io.Serializable so the whole object can be written out through Java
 * serialization.
 */
package com.quararia.millionsboss.ui.model

import java.io.Serializable

/**
 * No parameter has a default, so every field must be passed, and only playbackStatus rejects null.
 * equals and hashCode are derived from these vars, so changing a field while the object sits in a
 * hash-based set or map breaks lookups. Serializing also writes out commodityIds' elements, which
 * must themselves be Serializable.
 */
data class CreateLive(
    var commodityIds: List<CommodityId>?,
    var createdAt: String?,
    var deletedAt: String?,
    var detailCover: String?,
    var disbursement: String?,
    var headPortrait: String?,
    var disbursementTime: String?,
    var playbackUrl: String?,
    var endTime: String?,
    var url: String?,
    var likeNum: String?,
    var exceptional: String?,
    var liveId: String?,
    var labelId: String?,
    var labelName: String?,
    var liveDescribe: String?,
    var liveDetail: String?,
    var officialNo: String?,
    var liveSource: String?,
    var liveType: Int?,
    var password: String?,
    var payAmount: Int?,
    var payType: String?,
    var playbackStatus: Int,
    var publicityCover: String?,
    var redEnvelope: String?,
    var redEnvelopeAmount: Int?,
    var redEnvelopeNumber: String?,
    var roomId: String?,
    var shelves: String?,
    var startTime: String?,
    var status: Int?,
    var streamSid: String?,
    var takeGoods: String?,
    var takeNum: String?,
    var takePay: String?,
    var title: String?,
    var totalNum: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?,
    var warmCover: String?,
    var watchMode: Int?
) :Serializable
