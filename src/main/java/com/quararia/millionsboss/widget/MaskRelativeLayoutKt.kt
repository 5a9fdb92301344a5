/*
 * Anko builder that adds a MaskRelativeLayout, with theme 0 by default, and runs init on it.
 */
@file:JvmName("MaskRelativeLayoutKt")

package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.maskRelativeLayout(theme: Int = 0, init: MaskRelativeLayout.() -> Unit) =
        ankoView({ MaskRelativeLayout(it) }, theme, init)
