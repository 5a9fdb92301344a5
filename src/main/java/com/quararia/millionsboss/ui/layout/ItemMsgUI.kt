/*
 * Lets a chat adapter bind any row layout through one call.
 */
package com.quararia.millionsboss.ui.layout

import com.quararia.millionsboss.ui.model.MyMsg

/** A chat row of a live room that shows one message; its view keeps the row in its tag. */
interface ItemMsgUI {
    fun bind(item: MyMsg?)
}
