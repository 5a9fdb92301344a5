/*
 * Bundles twelve read-only nullable String fields; even number-named ones stay text, so callers
 * must null-check and parse them.
 */
package com.quararia.millionsboss.ui.model

data class EndLive(
    val comments: String?,
    val cooperationNumber: String?,
    val headPortrait: String?,
    val preemptionNumber: String?,
    val roomId: String?,
    val timeLength: String?,
    val title: String?,
    val userName: String?,
    val watchNumber: String?,
    val giftUserNum:String?,
    val giftPriceTotal:String?,
    val giveLikeNumber:String?
)
