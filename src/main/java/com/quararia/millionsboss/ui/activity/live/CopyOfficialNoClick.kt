/*
 * On click, passes the live room's officialNo to the activity's copy helper, reaching the activity
 * through the dialog click that created this handler.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.layout.dialog.GongZhongUIUI
import com.quararia.millionsboss.utils.copy

internal class CopyOfficialNoClick(val uiui: GongZhongUIUI, val owner: GongZhongDialogClick) :
    (View) -> Unit {
    override fun invoke(v: View) {
        // The value falls back to an empty string when mCreateLive or its officialNo is null, so
        // copy always receives a non-null value.
        owner.activity.copy(owner.activity.mCreateLive?.officialNo ?: "")
    }
}
