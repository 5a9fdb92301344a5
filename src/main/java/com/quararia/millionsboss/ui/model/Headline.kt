/*
 * Holds one headline record; every field is nullable and mutable, so incomplete server data still
 * fits.
 */
package com.quararia.millionsboss.ui.model

data class Headline(
    var content: String?,
    var contentText: String?,
    var coverImg: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var id: String?,
    var jumpUrl: Any?,
    var originalAuthor: String?,
    var status: Int?,
    var timeCut: Long?,
    var title: String?,
    var updatedAt: String?,
    var watchNumber: Int?
)
