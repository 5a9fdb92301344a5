/*
 * Fills the invite dialog's InviteUI from the activity's mCreateLive once customDialog hands over
 * the FastDialog, then wires the close and share buttons. Every field reads mCreateLive through
 * safe calls.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.dialog.InviteUI
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.FastDialog

class InviteDialogSetup(val menuClick: AnchorMenuClick, private val ui: InviteUI) : (FastDialog) -> Unit {
    override fun invoke(dialog: FastDialog) {
        ui.ivClose.setOnClickListener(DismissDialogClick(dialog))
        ui.ivCover.load(menuClick.activity.mCreateLive?.publicityCover)
        ui.ivHead.load(menuClick.activity.mCreateLive?.headPortrait)
        ui.tvTitle.text = menuClick.activity.mCreateLive?.title
        // Builds the viewer count followed by the viewers suffix text, with getColor("#303133")
        // applied through the builder.
        ui.tvNum.text = SpannableStringUtils.getBuilder(menuClick.activity.mCreateLive?.totalNum.toString())
                .append("人观看")
                .setForegroundColor(getColor("#303133"))
                .create()
        // Passing this setup lets SharePosterClick reach the activity through menuClick.
        // throttleClicks spaces out repeated taps.
        ui.bv.throttleClicks(onNext = SharePosterClick(this))
    }

}
