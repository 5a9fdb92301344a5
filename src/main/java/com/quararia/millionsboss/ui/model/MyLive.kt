/*
 * Holds one live-broadcast record as a flat set of mutable, nullable properties, with times,
 * covers, URLs and amounts as separate fields and most values typed as strings. Any field may be
 * absent, so readers must null-check before use.
 */
package com.quararia.millionsboss.ui.model

/**
 * Being a data class, equals, hashCode and copy cover every property. Because all of them are var,
 * changing one after the object is used as a hash key changes its hash.
 */
data class MyLive(
    var createdAt:String?,
    var deletedAt:String?,
    var detailCover:String?,
    var disbursement:String?,
    var disbursementTime:String?,
    var endTime:String?,
    var url:String?,
    var exceptional:Int?,
    var headPortrait:String?,
    var labelId:String?,
    var labelName:String?,
    var liveDescribe:String?,
    var liveDetail:String?,
    var liveId:String?,
    var playbackUrl:String?,
    var liveType:Int?,
    var password:String?,
    var payAmount:Int?,
    var payType:String?,
    var playbackStatus:String?,
    var publicityCover:String?,
    var redEnvelope:String?,
    var redEnvelopeAmount:Int?,
    var redEnvelopeNumber:String?,
    var roomId:String?,
    var shelves:Int?,
    var startTime:String?,
    var status:Int?,
    var streamSid:String?,
    var takeGoods:String?,
    var takeNum:String?,
    var takePay:Int?,
    var title:String?,
    var totalNum:String?,
    var updatedAt:String?,
    var userId:String?,
    var userName:String?,
    var warmCover:String?,
    var watchMode:Int?,
)
