/*
 * Lets Anko DSL layouts add an IDCardView with an init block.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.idCardView(theme: Int = 0, init: IDCardView.() -> Unit) = ankoView({ IDCardView(it) }, theme, init)
