/*
 * Mutable invite code record whose fields are all nullable, so readers must handle any missing
 * value.
 */
package com.quararia.millionsboss.ui.model

data class InviteCode (
        var createdAt:String?,
        var delStatus:Boolean?,
        var id:String?,
        var inviteCode:String?,
        var inviteLink:String?,
        var updatedAt:String?,
        var userId:String?,
        var userName:String?){

}
