/*
 * Provides the DSL builder that creates a NumberFrameLayout inside an Anko layout and applies the
 * init block to it.
 */
@file:JvmName("NumberFrameLayoutKt")

package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.numberFrameLayout(theme: Int = 0, init: NumberFrameLayout.() -> Unit): NumberFrameLayout {
    return ankoView({ context -> NumberFrameLayout(context) }, theme) { init() }
}
