/*
 * Holds one pay room record as nullable strings, with value equality, copy and toString generated
 * from these properties.
 */
package com.quararia.millionsboss.ui.model

data class PayRoom (
    var amount: String?,
    var codeNo: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var detail: String?,
    var id: String?,
    var image: String?,
    var liveId: String?,
    var name: String?,
    var description: String?,
    var roomId: String?,
    var updatedAt: String?,
    var userId: String?
)
