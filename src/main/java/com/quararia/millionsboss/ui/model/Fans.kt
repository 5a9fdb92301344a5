/*
 * Mutable record of nullable fields, all String except hasShop, so a missing flag is null rather
 * than false.
 */
package com.quararia.millionsboss.ui.model

data class Fans(
    var area: String?,
    var attentionNum: String?,
    var companyName: String?,
    var fansNum: String?,
    var friendNum: String?,
    var hasShop: Boolean?,
    var introduction: String?,
    var nickName: String?,
    var positionName: String?,
    var userHeadImage: String?,
    var userId: String?,
    var userName: String?
)
