package com.quararia.millionsboss.ui.model

/**
 * The envelope of every API response: [code] 200 means success, [msg] is the server's message
 * and [data] the payload.
 */
data class ApiResult<T>(
    var code: Int,
    var msg: String,
    var data: T
)
