/*
 * One reply to a question, with author details and timestamps; every field may be null.
 */
package com.quararia.millionsboss.ui.model

data class QuestionsReply(
    var createdAt: String?,
    var headPortrait: String?,
    var id: String?,
    var questionsId: String?,
    var reply: String?,
    var timeCut: Double?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?
)
