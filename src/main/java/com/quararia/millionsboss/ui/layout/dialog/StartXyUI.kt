/*
 * Builds the layout for a dialog with a vertical stack of a WebView and a centred confirm button.
 * Callers load the content into web and handle clicks on tvOK. Both fields are assigned only
 * inside createView.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.content.Context
import android.view.Gravity
import android.webkit.WebView
import android.widget.LinearLayout

import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.w

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.webView
import org.jetbrains.anko.wrapContent

class StartXyUI : AnkoComponent<Context> {
    lateinit var web: WebView
    lateinit var tvOK: ButtonView

    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui) {
        verticalLayout {
            layoutParams= LinearLayout.LayoutParams(matchParent, wrapContent)
            // The WebView has a fixed height of 750.w, which keeps the button below it visible
            // whatever the page length.
            web=webView {  }.lparams(matchParent,750.w)
            tvOK= ankoView({ ButtonView(it) }, 0) {
                setText("同意并继续", 22, 1)
            }.lparams(160.w,60.w) {
                gravity = Gravity.CENTER_HORIZONTAL
                // verticalMargin sets both the top and bottom margins, so there is 30.w above and
                // below the button.
                verticalMargin=30.w
            }
        }
    }
}
