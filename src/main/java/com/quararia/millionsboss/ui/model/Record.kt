/*
 * Holds one immutable record whose values are all nullable, so an absent value stays null; being a
 * data class, it gets value-based equals, hashCode, toString and copy.
 */
package com.quararia.millionsboss.ui.model

/**
 * totalNum is a String? while subscribeNum, status and watchMode are Int?, so each needs its own
 * handling.
 */
data class Record(
    val headPortrait: String?,
    val labelId: String?,
    val liveDescribe: String?,
    val liveId: String?,
    val playbackUrl: String?,
    val createdAt: String?,
    val nickName: String?,
    val userName: String?,
    val subscribeNum: Int?,
    val orderNo: String?,
    val publicityCover: String?,
    val recommendId: String?,
    val roomId: String?,
    val saleTime: String?,
    val startTime: String?,
    val status: Int?,
    val title: String?,
    val totalNum: String?,
    val url: String?,
    val userId: String?,
    val videoId: String?,
    val officialNo: String?,
    val watchMode :Int?
)
