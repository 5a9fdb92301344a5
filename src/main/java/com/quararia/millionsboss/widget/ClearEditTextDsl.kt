/*
 * Lets Anko layout code add a ClearEditText to any ViewManager and configure it with the init
 * block.
 */
package com.quararia.millionsboss.widget

import org.jetbrains.anko.custom.ankoView
import android.view.ViewManager

inline fun ViewManager.clearEditText(theme: Int = 0, init: ClearEditText.() -> Unit) =
        ankoView({ ClearEditText(it) }, theme, init)
