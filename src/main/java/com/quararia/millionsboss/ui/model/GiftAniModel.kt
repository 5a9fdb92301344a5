/*
 * All fields default (empty strings, num zero), allowing no-argument construction; only
 * headPortrait is nullable.
 */
package com.quararia.millionsboss.ui.model

data class GiftAniModel(
        var type: String = "",
        var user_id: String = "",
        var user_name: String = "",
        var headPortrait: String? = "",
        var giftIcon: String = "",
        var giftActionEffects: String = "",
        var giftName: String = "",
        var num: Int = 0
)
