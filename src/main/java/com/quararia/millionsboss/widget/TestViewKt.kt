/*
 * Anko layout extension that creates a TestView from the current context, applies theme and init,
 * and adds it.
 */
@file:JvmName("TestViewKt")

package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.testView(theme: Int = 0, init: TestView.() -> Unit) = ankoView({ TestView(it) }, theme = theme, init = init)
