/*
 * Lets Anko's layout DSL declare a ButtonView inline, with a theme and an init block.
 */
@file:JvmName("ButtonViewKt")

package com.quararia.millionsboss.utils

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.buttonView(theme: Int = 0, init: ButtonView.() -> Unit) = ankoView(::ButtonView, theme, init)
