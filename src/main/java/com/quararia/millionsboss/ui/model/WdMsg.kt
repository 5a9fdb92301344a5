/*
 * Holds one answer record as a mutable data class; every property is nullable, so readers must
 * handle missing values.
 */
package com.quararia.millionsboss.ui.model

data class WdMsg (
    var answerUserId: String?,
    var answerUserName: String?,
    var createdAt: String?,
    var headPortrait: String?,
    var id: String?,
    var questionsId: String?,
    var answerContent: String?,
    var status : Int?,
    var timeCut: Int?,
    var title: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?)
