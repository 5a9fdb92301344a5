/*
 * Anko builder that adds a BadgeView to any ViewManager, passing on the theme and the init block.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.badgeView(theme: Int = 0, init: BadgeView.() -> Unit): BadgeView {
    return ankoView({ BadgeView(it) }, theme, init)
}
