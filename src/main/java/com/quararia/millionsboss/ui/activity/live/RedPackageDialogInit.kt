/*
 * Sets up an opened red-packet dialog: both close controls dismiss it, and the packet's type picks
 * which section becomes visible.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.dialog.OpenRedPackageUI
import com.quararia.millionsboss.ui.model.GetHongBao
import com.quararia.millionsboss.widget.FastDialog
import czh.fast.lib.utils.visible

internal class RedPackageDialogInit(
    private val ui: OpenRedPackageUI,
    private val bao: GetHongBao
) : (FastDialog) -> Unit {
    override fun invoke(dialog: FastDialog) {
        ui.tvClose.setOnClickListener { dialog.dismiss() }
        ui.ivClose.setOnClickListener { dialog.dismiss() }
        // Type 1 shows the coin amount, so value 50 reads 50金币; any other type shows the second
        // section.
        if (bao.type == 1) {
            ui.type1.visible()
            ui.tvNum.text = "${bao.value}金币"
        } else {
            ui.type2.visible()
        }
    }
}
