/*
 * Holds one gift record as a mutable data class, and every field is nullable so missing values
 * stay null.
 */
package com.quararia.millionsboss.ui.model

/**
 * Equality, hashCode and copy cover all fourteen properties.
 */
data class RoomGift(
    var createdAt: String?,
    var delStatus: Boolean?,
    var giftDescription: String?,
    var giftIcon: String?,
    var giftActionEffects: String?,
    var giftId: String?,
    var giftName: String?,
    var giftPrice: String?,
    var giftStatus: Int?,
    var giftType: String?,
    var id: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?
)
