package com.quararia.millionsboss.ui.model

/** The user as cached under "userInfo": id and display name. */
data class User(
    var id: String,
    var userName: String
)
