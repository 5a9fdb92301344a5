/*
 * Holds a type, user id and red packet id, all required and non-null.
 */
package com.quararia.millionsboss.ui.model

data class HongBao(
    val type: String,
    val userId: String,
    val redPacketId: String
)
