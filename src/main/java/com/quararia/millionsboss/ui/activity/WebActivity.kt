/*
 * Web page screen. afterInitView builds a WebView in code, adds it to the layout and loads the
 * URL. onBackPressed and onDestroy use that same lateinit view, so both expect afterInitView to
 * have run first.
 */
package com.quararia.millionsboss.ui.activity

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.WebActivityUI

import org.jetbrains.anko.setContentView

/**
 * Shows the H5 page of the "url" extra in a WebView, links included. The toolbar shows the "title"
 * extra, or the page's own title when that extra is missing or empty. Back steps through the
 * page history before closing the screen.
 */
class WebActivity : AnkoActivity() {
    val ui = WebActivityUI()
    lateinit var webView: WebView

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        // The title is captured once here. The title callback below checks this value, so a page
        // title never replaces a title that was passed in.
        val title = intent.getStringExtra("title").orEmpty()
        ui.bar.title = title
        webView = WebView(this).apply {
            // JavaScript and DOM storage let script-driven H5 pages work. A wide viewport with
            // overview mode fits the page to the screen width.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // A plain WebViewClient keeps navigation inside this WebView instead of handing links
            // to a browser.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                    if (title.isEmpty()) ui.bar.title = pageTitle.orEmpty()
                }
            }
        }
        ui.layout.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The page is stopped and freed with the screen; a WebView outlives its activity otherwise.
        ui.layout.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
