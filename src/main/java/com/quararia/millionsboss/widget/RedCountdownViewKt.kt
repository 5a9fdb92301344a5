package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder that adds a RedCountdownView to this parent, then runs init on it.
 */
inline fun ViewManager.redCountdownView(theme: Int = 0, init: RedCountdownView.() -> Unit) =
        ankoView({ RedCountdownView(it) }, theme, init)
