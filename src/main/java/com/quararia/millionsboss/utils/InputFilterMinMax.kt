/*
 * Parses the bounds once, and filter checks the whole text that the edit would produce. Bounds
 * that are not numbers make the constructor throw NumberFormatException.
 */
package com.quararia.millionsboss.utils

import android.text.InputFilter
import android.text.Spanned

/** Accepts an edit only when the resulting text is a number from [min] to [max]. */
class InputFilterMinMax(min: String, max: String) : InputFilter {
    private val min = min.toDouble()
    private val max = max.toDouble()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Example with 1 to 100: dest "10" plus a typed "0" gives "100", which is kept; one more
        // "0" gives "1000", which is dropped. Returning null keeps the edit, and returning ""
        // drops the inserted text.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val value = result.toDoubleOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}
