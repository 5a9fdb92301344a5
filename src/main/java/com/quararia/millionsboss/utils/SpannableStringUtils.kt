/*
 * The Builder keeps one pending piece of text together with its pending colour and size. append
 * and create flush that piece into result with those spans, then clear the pending values.
 */
package com.quararia.millionsboss.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * Builds styled text piece by piece: getBuilder(first).setForegroundColor(..).append(next)
 * .setProportion(..).create(). A style set after a piece applies to that piece only.
 */
object SpannableStringUtils {

    fun getBuilder(text: CharSequence): Builder = Builder(text)

    /**
     * Styles set right after getBuilder apply to its text. Example:
     * getBuilder("¥").setProportion(0.8f).append("99").create() gives "¥99", with only "¥" at 0.8
     * size.
     */
    class Builder(private var text: CharSequence) {
        private val result = SpannableStringBuilder()
        private var foregroundColor: Int? = null
        private var proportion: Float? = null

        fun setForegroundColor(color: Int): Builder = apply { foregroundColor = color }

        /** Text size relative to the normal size, e.g. 2f for double. */
        fun setProportion(proportion: Float): Builder = apply { this.proportion = proportion }

        fun append(text: CharSequence): Builder = apply {
            flush()
            this.text = text
        }

        fun create(): SpannableStringBuilder {
            flush()
            // The same result object is returned each time, so later appends also change it.
            return result
        }

        private fun flush() {
            val start = result.length
            result.append(text)
            val end = result.length
            // EXCLUSIVE_EXCLUSIVE keeps a span from growing over text appended after it.
            foregroundColor?.let { result.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            proportion?.let { result.setSpan(RelativeSizeSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            text = ""
            foregroundColor = null
            proportion = null
        }
    }
}
