/*
 * A recharge option with amount, exchange number and code; none of its fields are nullable.
 */
package com.quararia.millionsboss.ui.model

data class RechargeRule(
    var exchangeNumber: Int,
    var id: String,
    var detail : String,
    var name: String,
    var codeNo : String,
    var rechargeAmount: Int,
    var status: Int,
    var type: Int
)
