/*
 * Builds and shows a dialog from GongZhongUIUI, then loads an image into it using the room's
 * officialNo. Its two text buttons are bound to saving that image and to copying officialNo. Each
 * handler receives the same UI object and this click object.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.layout.dialog.GongZhongUIUI
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.customDialog
import org.jetbrains.anko.wrapContent

internal class GongZhongDialogClick(val activity: AudienceActivity) : View.OnClickListener {
    override fun onClick(p0: View) {
        val uiui = GongZhongUIUI()
        val dialog = activity.customDialog(uiui)
        dialog.show()
        // The window size is set after show() and is wrapped to the content in both directions.
        dialog.setWindowSize(wrapContent, wrapContent)
        uiui.iv.load(activity.mCreateLive?.officialNo)
        // Both buttons go through throttleClicks, and each click builds a fresh handler instance.
        uiui.tv1.throttleClicks { SaveImageClick(uiui, this).invoke(it) }
        uiui.tv2.throttleClicks { CopyOfficialNoClick(uiui, this).invoke(it) }
    }
}
