/*
 * Lets Anko layout code add a CheckView to any ViewManager and configure it with the init block.
 */
package com.quararia.millionsboss.widget

import org.jetbrains.anko.custom.ankoView
import android.view.ViewManager

inline fun ViewManager.CheckView(theme: Int = 0, init: CheckView.() -> Unit) =
        ankoView({ CheckView(it) }, theme, init)
