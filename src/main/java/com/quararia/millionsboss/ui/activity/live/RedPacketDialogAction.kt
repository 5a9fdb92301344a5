/*
 * Parses a comma-separated red packet room message and stores its IDs and end time on the
 * activity. It then shows a countdown dialog that requests the packet when tapped.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.dialog.RedCountdownView
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.zego.zegoliveroom.entity.ZegoRoomMessage

internal class RedPacketDialogAction(
    private val message: ZegoRoomMessage,
    private val activity: AudienceActivity
) : () -> Unit {
    override fun invoke() {
        val content = message.content
        // Fields 1 to 3 are read and field 0 is unused here, so the content needs at least four
        // comma-separated parts or indexing throws.
        val list = content.split(",")
        val redPacketId = list[1]
        activity.redPacketId = redPacketId
        val sendUserId = list[2]
        activity.sendUserId = sendUserId
        val parseLong = list[3].toLong()
        // endtime is in seconds: a clock reading of 1000 s with field 3 set to "30" gives 1030.
        activity.endtime = System.currentTimeMillis() / 1000 + parseLong
        val ui = RedCountdownView()
        activity.cdg = activity.customDialog(ui)
        activity.cdg?.transparent {
            ui.ivHead.load(activity.mCreateLive?.headPortrait)
            ui.cdv.setStopTime(activity.endtime)
            ui.cdv.setOnClickListener {
                activity.mPresenter.getRedPacket(redPacketId, sendUserId)
            }
            ui.ivClose.setOnClickListener {
                dismiss()
            }
        }
    }
}
