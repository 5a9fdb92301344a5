/*
 * On click, finishes the AudienceActivity that the dialog setup object holds.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View

internal class FuFeiBackClick(val fuFei: FuFeiDialogInit) : View.OnClickListener {
    override fun onClick(v: View?) {
        fuFei.activity.finish()
    }
}
