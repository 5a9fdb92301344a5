/*
 * Click handler for the chat button. Each click creates a new KeyMapDiaLog, sets its finishInput
 * to a MsgSendAction holding this handler, and shows the dialog.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog

/**
 * Opens the input dialog of the room chat; the text entered is sent by MsgSendAction.
 */
internal class MsgSendClick(
    val activity: AudienceActivity
) : (View) -> Unit {
    override fun invoke(p1: View) {
        KeyMapDiaLog().apply {
            finishInput = MsgSendAction(this@MsgSendClick)
            show(this@MsgSendClick.activity.supportFragmentManager, "发言")
        }
    }
}
