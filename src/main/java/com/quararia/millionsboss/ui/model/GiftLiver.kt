/*
 * Immutable record whose fields, prices and counts included, are all required non-null Strings.
 */
package com.quararia.millionsboss.ui.model

data class GiftLiver(
        val createdAt: String,
        val headPortrait: String,
        val liveGiftName: String,
        val liveGiftPrice: String,
        val liveSendCount: String,
        val nickName: String,
        val priceTotal: String,
        val sendTime: String
)
