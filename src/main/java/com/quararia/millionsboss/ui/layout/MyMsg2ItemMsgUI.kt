/*
 * Row layout built from ImTextUI. createView stores this object as the view's tag, so an adapter
 * can fetch it later and call bind with a message.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.view.ViewGroup
import com.quararia.millionsboss.ui.layout.item.ImTextUI
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.color
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

/**
 * The live room's chat row (the ImTextUI bubble) for a MyMsg: a green "entered the room" line for
 * a welcome, else "name : message", red for the user's own messages.
 */
class MyMsg2ItemMsgUI : AnkoComponent<ViewGroup>, ItemMsgUI {
    private val row = ImTextUI()

    /**
     * AnkoContext.create gives ImTextUI its own context without attaching the row to the parent.
     */
    override fun createView(ui: AnkoContext<ViewGroup>): View =
        row.createView(AnkoContext.create(ui.ctx)).also { it.tag = this }

    /**
     * item may be null, and the safe calls then treat it as a plain message from someone else.
     */
    override fun bind(item: MyMsg?) {
        if (item?.isWelCome == true) {
            row.tv.text = SpannableStringUtils.getBuilder("${item.name}:")
                .append("进入了直播间")
                .setForegroundColor("#62DD81".color)
                .create()
        } else {
            row.tv.text = "${item?.name} : ${item?.msg}"
            row.tv.setTextColor(if (item?.isMyself == true) "#E22B00".color else "#ffffff".color)
        }
    }
}
