/*
 * Mutable data class; all six fields are nullable, compared field by field.
 */
package com.quararia.millionsboss.ui.model

data class SearchShop(
    var attention: Int?,
    var id: String?,
    var logo: String?,
    var name: String?,
    var onthepin: Int?,
    var userId: String?
)
