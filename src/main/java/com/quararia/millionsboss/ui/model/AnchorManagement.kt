/*
 * Plain data holder for an anchor record, with no behaviour beyond what a data class generates.
 * Most text fields are nullable, while the numeric fields and the Boolean sex field are not.
 */
package com.quararia.millionsboss.ui.model

data class AnchorManagement(
    val age: Int,
    val agentUserId: String?,
    val createdAt: String?,
    val deletedAt: String?,
    val divideRatio: Int,
    val id: String?,
    val liveStatus: String?,
    val liveTime: Double,
    val name: String?,
    val password: String?,
    val roomNo: String?,
    val giftDivide: String?,
    val goodsDivide: String?,
    val sex: Boolean,
    val signYear: Int,
    val telPhone: String?,
    val typeId: String?,
    val typeName: String?,
    val updatedAt: String?,
    val userId: String?,
    val userName: String?
)
