/*
 * Carries an integer type with an optional tab index defaulting to 0, a nullable JSON object and a
 * url defaulting to empty. The companion lists twelve distinct type codes numbered 1 through 12.
 */
package com.quararia.millionsboss.ui.event

import org.json.JSONObject

/**
 * All four fields are var, so a receiver can change them after construction.
 */
class MainEvent(var type: Int, var tab: Int = 0, var obj: JSONObject? = null, var url: String = "") {
    companion object {
        const val UPDATE_INFO = 1
        const val LOGIN = 2
        const val TAB = 3
        const val LOGIN_SUCCESS = 4
        const val IN_ROOM = 5
        //退出房间
        const val OUT_ROOM = 6
        const val UPDATE = 7

        const val PARSING_COPY = 8

        const val TOAST = 9
        const val LOGIN403 = 10
        const val LOGINMIANMI = 11
        const val LOGINMIANMIFAIL = 12
    }
}
