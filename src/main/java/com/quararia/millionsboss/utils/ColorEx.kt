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
