/*
 * Shows an HTML fragment in a non-clickable WebView. loadP sets the layout and font options, wraps
 * the fragment with getHtmlData in a page that has a viewport and image and paragraph styles, then
 * loads it.
 */
package com.quararia.millionsboss.utils

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

fun WebView.loadP(content:String){
    //不可点击
    this.isClickable = false
    // TEXT_AUTOSIZING needs API 19, so older devices fall back to NORMAL.
    if (Build.VERSION.SDK_INT >= 19) {
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    } else {
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }
    settings.javaScriptEnabled = true
    settings.defaultFontSize = 13
    val sb = getHtmlData(content)
    // A null MIME type defaults to text/html.
    loadDataWithBaseURL("example-app://app.example/", sb, null, "utf-8", null)
}

fun getHtmlData(bodyHTML:String):String{
  return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
          "<style>img{max-width: 100%; width:auto; height:auto;}p{  font-size: 14px;color: #222222;line-height: 25px;}</style></head>" +
          bodyHTML + "</body></html>"
}
