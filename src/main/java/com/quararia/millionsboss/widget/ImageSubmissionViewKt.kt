/*
 * Lets ImageSubmissionView be declared inside Anko layout blocks, building it through ankoView
 * with the given theme and init block.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.imageSubmissionView(theme: Int = 0, init: ImageSubmissionView.() -> Unit): ImageSubmissionView {
    return ankoView({ ImageSubmissionView(it) }, theme, init)
}
