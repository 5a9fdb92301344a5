/*
 * Anko builder that creates a LoadingView, applies theme (0 by default) and runs init on it.
 */
@file:JvmName("LoadingViewKt")

package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.loadingView(theme: Int = 0, init: LoadingView.() -> Unit) =
        ankoView({ LoadingView(it) }, theme, init)
