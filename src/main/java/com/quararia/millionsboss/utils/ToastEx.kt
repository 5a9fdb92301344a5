/*
 * Shows a short toast at the top of the screen, offset by toppading, using a custom Anko view
 * instead of the default one.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding

fun Context.showCustomToast(content : String , toppading : Int = dip(48)){

    val view = UI {
        frameLayout {
            Text(28, "#EE9239", content) {
                // Padding and width are multiplied by wProportion.
                verticalPadding = (wProportion * 10).toInt()
                horizontalPadding = (wProportion * 30).toInt()
                backgroundColor = "#FEF0DA".color
            }.lparams(width = (wProportion * 750).toInt())
        }
    }.view

    // The text passed to makeText is not what is displayed, because the view is replaced two lines
    // below.
    val toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.TOP, 0, toppading)
    toast.view = view
    toast.show()
}
