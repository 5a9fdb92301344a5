/*
 * Fills a dialog's text with a styled price message and binds its confirm and back buttons. Both
 * button handlers keep this object so they can reach the activity.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.dialog.FuFeiDialogUI
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.widget.FastDialog

internal class FuFeiDialogInit(val activity: AudienceActivity, val ui: FuFeiDialogUI) :
    (FastDialog) -> Unit {
    override fun invoke(p1: FastDialog) {
        ui.tv.text = SpannableStringUtils.getBuilder("此直播间需要付费才能进行观看")
            .append("\n")
            .append("付费价格为")
            .append("￥")
            .append("${activity.mCreateLive?.password ?: ""}")
            .setForegroundColor("#FF0000".getColor())
            .append("元")
            .create()
        ui.tvOK.setOnClickListener(FuFeiPayClick(this))
        ui.tvBack.setOnClickListener(FuFeiBackClick(this))
    }
}
