/*
 * Groups profit figures, kept as strings, with an optional WithdrawalDetail list.
 */
package com.quararia.millionsboss.ui.model

data class Withdrawal (

    var detail: List<WithdrawalDetail>?,
    var ownProfit: String?,
    var percent: String?,
    var totalProfit: String?
)
