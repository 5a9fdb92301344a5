package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

/**
 * Anko builder: creates a LightWaveView, adds it to this parent, then runs init.
 */
inline fun ViewManager.LightWaveView(theme: Int = 0, init: LightWaveView.() -> Unit) =
        ankoView({ LightWaveView(it) }, theme, init)
