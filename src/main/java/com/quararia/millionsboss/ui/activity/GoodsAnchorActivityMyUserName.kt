/*
 * Returns the user's nickname. Without info it returns a fixed prefix plus the current time in
 * milliseconds.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.utils.info

internal object GoodsAnchorActivityMyUserName : () -> String {
    override fun invoke(): String {
        return info?.nickName ?: "游客${System.currentTimeMillis()}"
    }
}
