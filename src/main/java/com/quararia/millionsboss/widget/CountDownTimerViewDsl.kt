/*
 * Lets Anko layout code add a CountDownTimerView to any ViewManager and configure it with the init
 * block.
 */
package com.quararia.millionsboss.widget

import org.jetbrains.anko.custom.ankoView
import android.view.ViewManager

inline fun ViewManager.countDownTimerView(theme: Int = 0, init: CountDownTimerView.() -> Unit) =
        ankoView({ CountDownTimerView(it) }, theme, init)
