/*
 * One entry of a Withdrawal detail list; every field is a nullable String.
 */
package com.quararia.millionsboss.ui.model

data class WithdrawalDetail (
    var amount: String?,
    var createTime: String?,
    var operationDes: String?,
    var statusText: String?,
    var status: String?)
