/*
 * Anko DSL builder: creates a GiftLinearLayout under the theme, runs init, and adds it to the
 * parent.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.giftLinearLayout(theme: Int = 0, init: GiftLinearLayout.() -> Unit): GiftLinearLayout {
return ankoView({ GiftLinearLayout(it) }, theme) {
init()
}
}
