/*
 * Mutable data class for a message that pairs a live id and its user's id and name with a second
 * user's id and name; every field is nullable.
 */
package com.quararia.millionsboss.ui.model

data class LiveMsg(var createdAt:String?,
              var id:String?,
              var liveId:String?,
              var liveUserId:String?,
              var liveUserName:String?,
              var status:Int?,
              var title:String? ,
              var updatedAt:String?,
              var userId:String?,
              var userName:String?)
