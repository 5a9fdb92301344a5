/*
 * Keeps text on one line, scrolling it forever; Android runs a marquee only for a focused or
 * selected view, so isFocused always returns true.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView

/** A one-line text that scrolls sideways without end when it does not fit (it counts as focused). */
class MarqueeTextView(context: Context) : AppCompatTextView(context) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        setHorizontallyScrolling(true)
    }

    override fun isFocused(): Boolean = true
}
