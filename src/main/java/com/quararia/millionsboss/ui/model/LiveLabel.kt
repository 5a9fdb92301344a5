/*
 * Immutable data class for a label record in which labelName is the only string that cannot be
 * null, and status, tab and type are non-null integers.
 */
package com.quararia.millionsboss.ui.model

data class LiveLabel(val createUserId: String?,
                         val createUserName: String?,
                         val createdAt: String?,
                         val deletedAt: String?,
                         val id:String?,
                         val labelName:String ,
                         val status: Int,
                         val tab: Int,
                         val type: Int,
                         val updatedAt: String?)
