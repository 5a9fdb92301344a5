/*
 * On click, asks the activity's presenter to pay for the room whose identifier is activity.id.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View

internal class FuFeiPayClick(val fuFei: FuFeiDialogInit) : View.OnClickListener {
    override fun onClick(v: View) {
        fuFei.activity.mPresenter.payRoom(fuFei.activity.id)
    }
}
