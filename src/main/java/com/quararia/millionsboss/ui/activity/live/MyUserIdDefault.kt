/*
 * Supplies the logged-in user_id, or, when it is absent, "id" followed by the current
 * milliseconds.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.utils.getLoginInfo

object MyUserIdDefault: ()-> String {
    override fun invoke(): String {
        return getLoginInfo()?.user_id?:("id" + System.currentTimeMillis())
    }
}
