/*
 * Mutable value holder whose five fields are all nullable.
 */
package com.quararia.millionsboss.ui.model

data class SearchAnchor(
    var fansNum: Int?,
    var headPortrait: String?,
    var name: String?,
    var userId: String?,
    var userKey: String?
)
