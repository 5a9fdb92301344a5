/*
 * The action is stored before show(). Bottom gravity, the clear background, the title and the
 * items are all applied after it.
 */
package com.quararia.millionsboss.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity

/**
 * Shows the sheet at the bottom of the screen with [title] over [items]; tapping an item calls
 * [action] with its position and text and closes the sheet.
 */
fun AlertPop.fastShow(items: Array<String>, title: String, action: (Int, String) -> Unit) {
    selectAction = action
    show()
    window?.setGravity(Gravity.BOTTOM)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setTitle(title)
    setData(items.toMutableList())
}
