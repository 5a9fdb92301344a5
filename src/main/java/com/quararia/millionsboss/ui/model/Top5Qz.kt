/*
 * Holds three mutable, non-null fields without defaults, so each must be supplied on construction.
 */
package com.quararia.millionsboss.ui.model

data class Top5Qz(
    var buyDateTime: Int,
    var buyTime: String,
    var headPortrait: String
)
