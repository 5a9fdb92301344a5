/*
 * Lets Anko layout code add a CustomLiveStatusView to any ViewManager and configure it with the
 * init block.
 */
package com.quararia.millionsboss.widget

import org.jetbrains.anko.custom.ankoView
import android.view.ViewManager

inline fun ViewManager.customLiveStatusView(theme: Int = 0, init: CustomLiveStatusView.() -> Unit) =
        ankoView({ CustomLiveStatusView(it) }, theme, init)
