/*
 * Returns the logged-in user's id. Without login info it returns "id" plus the current time in
 * milliseconds, so the fallback differs on each call.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.utils.loginInfo

internal object GoodsAnchorActivityMyUserId : () -> String {
    override fun invoke(): String {
        return loginInfo?.user_id ?: "id${System.currentTimeMillis()}"
    }
}
