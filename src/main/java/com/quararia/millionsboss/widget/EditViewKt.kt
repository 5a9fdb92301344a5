/*
 * Anko DSL builder that creates an EditView from text, hint and type, runs init on it and adds it
 * to the enclosing view manager.
 */
package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.editView(text: String, hintString: String, type: Int = 1, theme: Int = 0, init: EditView.() -> Unit): EditView {
    return ankoView({ EditView(it, text, hintString, type) }, theme, init)
}
