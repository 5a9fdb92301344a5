/*
 * Supplies the stored nickName, or, when it is absent, the prefix 游客 followed by the current
 * milliseconds.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.utils.getInfo

object MyUserNameDefault: ()-> String {
    override fun invoke(): String {
        return getInfo()?.nickName?:("游客" + System.currentTimeMillis())
    }
}
