/*
 * Converts color strings to ints, with fallback to red, plus Java-callable wrappers.
 */
package com.quararia.millionsboss.utils

import android.graphics.Color

/**
 * Parses the string as a color, falling back to red when it is not a valid color.
 */
val String.color: Int
    get() {
        try {
            return Color.parseColor(this)
        } catch (e: Exception) {
            return Color.parseColor("#ff0000")
        }
    }

/** The app calls [color] in its Java getter form too: getColor("#fff") and "#fff".getColor(). */
@JvmName("colorOf")
fun getColor(s: String) = s.color
/**
 * Both functions compile to a static method taking one String, so distinct JVM names keep them
 * from clashing.
 */
@JvmName("colorOfReceiver")
fun String.getColor() = color
