/*
 * Anko builders that add a HeadView to a parent ViewManager.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Forwards with an empty init block, and the trailing lambda makes this call resolve to the
 * overload below, not to itself.
 */
fun ViewManager.headView(w: Int, textsize: Int, colorString: String = "#333333", theme: Int = 0): HeadView {
return headView(w, textsize, colorString, theme) {}
}

fun ViewManager.headView(w: Int, textsize: Int, colorString: String = "#333333", theme: Int = 0, init: HeadView.() -> Unit): HeadView {
return ankoView({ HeadView(it, w, textsize, colorString) }, theme) {
init()
}
}
