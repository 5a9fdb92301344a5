/*
 * Holds one banner entry as mutable, nullable properties, so a missing value stays null; status,
 * totalNum and watchMode are Double.
 */
package com.quararia.millionsboss.ui.model

data class WsyBanner(
    var headPortrait: String?,
    var labelId: String?,
    var liveId: String?,
    var nickName: String?,
    var publicityCover: String?,
    var recommendId: String?,
    var roomId: String?,
    var startTime: String?,
    var status: Double?,
    var title: String?,
    var totalNum: Double?,
    var userId: String?,
    var watchMode: Double?
)
