/*
 * Named colour ints for layouts, taken from android.graphics.Color.
 */
package com.quararia.millionsboss.utils

import android.graphics.Color

val white: Int = Color.WHITE
val black: Int = Color.BLACK
