/*
 * Anko builder: creates a GradientTextView under the theme, runs init, and adds it to the parent.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.gradientTextView(theme: Int = 0, init: GradientTextView.() -> Unit): GradientTextView {
return ankoView({ GradientTextView(it) }, theme) {
init()
}
}
