/*
 * Every field has a default, so Top() builds an empty entry; only headPortrait can be reassigned.
 */
package com.quararia.millionsboss.ui.model

data class Top(
    var headPortrait: String = "",
    val liveGiftPrice: Int = 0,
    val nickName: String = "",
    val userId: String = ""
)
