/*
 * On click, reads the bitmap currently shown in the dialog's image view. It saves that bitmap to
 * the gallery through the activity behind the dialog.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.layout.dialog.GongZhongUIUI
import com.quararia.millionsboss.utils.getBitmap
import com.quararia.millionsboss.utils.saveImageToGallery

internal class SaveImageClick(val uiui: GongZhongUIUI, val owner: GongZhongDialogClick) :
    (View) -> Unit {
    override fun invoke(v: View) {
        owner.activity.saveImageToGallery(uiui.iv.getBitmap())
    }
}
