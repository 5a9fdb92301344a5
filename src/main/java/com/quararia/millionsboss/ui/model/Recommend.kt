/*
 * Holds one recommendation record as twenty nullable, mutable fields, so a record with missing
 * values still builds.
 */
package com.quararia.millionsboss.ui.model

/**
 * Equality and hashCode cover every field, so changing one after storing the object in a set or
 * map key breaks lookup.
 */
data class Recommend (
    var headPortrait:String?,
    var labelId:String?,
    var liveDescribe:String?,
    var liveId:String?,
    var playbackUrl:String?,
    var nickName:String?,
    var publicityCover:String?,
    var recommendId:String?,
    var roomId:String?,
    var saleTime:String?,
    var startTime:String?,
    var jumpUrl:String?,
    var status:Int?,
    var type:Int?,
    var title:String?,
    var totalNum:Int?,
    var url:String?,
    var userId:String?,
    var videoId:String?,
    var watchMode:Int?
)
