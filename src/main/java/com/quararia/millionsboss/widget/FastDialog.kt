/*
 * AlertDialog whose content comes from an Anko component, with chainable setters for the window's
 * size and background and a hook that runs on the back key. The content is built in onCreate, so
 * it exists only once the dialog has been created or shown. Both setters change the dialog's own
 * window and return the dialog so calls can be chained.
 */
package com.quararia.millionsboss.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

class FastDialog(context: Context, val ui: AnkoComponent<Context>) : AlertDialog(context) {

    /**
     * Defaults to doing nothing. It runs before the default back-key handling, which still goes
     * ahead afterwards.
     */
    var backAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view tree is built from ui each time onCreate runs.
        setContentView(ui.createView(AnkoContext.create(context)))
    }

    fun setWindowSize(width: Int, height: Int): FastDialog {
        val attr = window.attributes
        attr.width = width
        attr.height = height
        window.attributes = attr
        return this
    }

    /**
     * A null color removes the decor view background. The attributes read here are written back
     * unchanged.
     */
    fun setWindowShape(color: String? = null, radius: Float? = null): FastDialog {
        val attr = window.attributes
        if (null != color) {
            window.decorView.setShape(color, radius)
        }
        else
            window.decorView.background = null
        window.attributes = attr
        return this
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                backAction.invoke()
                super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
