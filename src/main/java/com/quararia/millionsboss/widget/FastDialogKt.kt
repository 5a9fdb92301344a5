/*
 * Helpers that create a FastDialog from an Anko component, then show it with the background
 * removed at a chosen size.
 */
package com.quararia.millionsboss.widget

import android.content.Context

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.wrapContent

fun Context.customDialog(dsl: AnkoComponent<Context>) = FastDialog(this, dsl)

/**
 * 创建透明Dialog
 */
fun FastDialog.transparent(action: FastDialog.() -> Unit): FastDialog {
    // Showing the dialog first makes onCreate build the content before action runs. The shape and
    // size set afterwards replace any that action set.
    show()
    action.invoke(this)
    setWindowShape()
    setWindowSize(wrapContent, wrapContent)
    return this
}

fun FastDialog.transparentSize(width: Int, height: Int, action: FastDialog.() -> Unit): FastDialog {
    show()
    action.invoke(this)
    setWindowShape()
    setWindowSize(width, height)
    return this
}
