/*
 * Shows one face for a page's load state: setStatus turns the spinner on only while loading, shows
 * the grey message for failure or no data, and hides both otherwise, leaving a blank white cover.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import czh.fast.lib.widget.Gloading

/**
 * The loading/failed/empty page Gloading lays over a screen: the app's LoadingView while loading,
 * a message with tap-to-retry after a failure, a message when there is no data, nothing on success.
 */
class StatusView(context: Context, private val retryTask: Runnable?) : FrameLayout(context) {
    private val loading = LoadingView(context)
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#999999"))
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(loading, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Both children fill the view; setStatus keeps at most one of them visible.
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setStatus(status: Int) {
        loading.visibility = if (status == Gloading.STATUS_LOADING) View.VISIBLE else View.GONE
        message.visibility = View.VISIBLE
        when (status) {
            Gloading.STATUS_LOAD_FAILED -> {
                message.text = "加载失败，点击重试"
                // With no retryTask the tap does nothing.
                message.setOnClickListener { retryTask?.run() }
            }
            Gloading.STATUS_EMPTY_DATA -> {
                message.text = "暂无数据"
                // Drops a retry left from an earlier failure, so tapping the empty message does
                // nothing.
                message.setOnClickListener(null)
            }
            else -> message.visibility = View.GONE
        }
    }
}
