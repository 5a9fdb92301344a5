package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

/**
 * Anko builder: creates a LiveStatusView, adds it to this parent, then runs init.
 */
inline fun ViewManager.liveStatusView(theme: Int = 0, init: LiveStatusView.() -> Unit) =
        ankoView({ LiveStatusView(it) }, theme, init)
