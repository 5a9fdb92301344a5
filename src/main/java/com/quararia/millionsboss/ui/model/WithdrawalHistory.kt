/*
 * Holds one withdrawal record with amounts as Double; status is the only non-nullable property, so
 * it always holds an Int.
 */
package com.quararia.millionsboss.ui.model

data class WithdrawalHistory(
    var accountName: String?,
    var bankCardNo: String?,
    var createdAt: String?,
    var diamond: Double?,
    var id: String?,
    var openAccountBank: String?,
    var status: Int,
    var type: Double?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?,
    var withdrawalAmount: Double?
)
