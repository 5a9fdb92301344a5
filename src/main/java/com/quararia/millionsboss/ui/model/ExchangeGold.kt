/*
 * Mutable nullable record whose two coin-named fields differ in type: one String, one Double.
 */
package com.quararia.millionsboss.ui.model

data class ExchangeGold(
    var createdAt: String?,
    var exchangeGoldCoin: String?,
    var exchangeMerchantCoin: Double?,
    var id: String?,
    var name: String?,
    var type: Double?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?
)
