/*
 * Screen sizes are read on every call, so a rotation or a window change takes effect at the next
 * call. Int results are truncated. On a 1080 px wide screen the scale is 1.44, so 30 design px
 * become 43 (from 43.2), while the Float forms keep 43.2.
 */
package com.quararia.millionsboss.utils

/*
 * The layouts are drawn on a 750 x 1624 px design board (widths such as 690 and 750, full-page
 * heights of 1624). These turn design pixels into screen pixels.
 */
private fun wScale(): Float = appCtx.resources.displayMetrics.widthPixels / 750f

private fun hScale(): Float = appCtx.resources.displayMetrics.heightPixels / 1624f

/** Screen width over design width: `30 * wProportion` is 30 design px in screen px. */
val wProportion: Float get() = wScale()

/** Screen height over design height. */
val hProportion: Float get() = hScale()

val Int.wProportion: Int get() = (this * wScale()).toInt()
fun Int.wProportion(): Int = (this * wScale()).toInt()
fun Float.wProportion(): Float = this * wScale()
val Int.hProportion: Int get() = (this * hScale()).toInt()
fun Int.hProportion(): Int = (this * hScale()).toInt()
fun Float.hProportion(): Float = this * hScale()

/* Shorter names for the same width scaling, used by some layouts. */
val Int.W: Int @JvmName("getWUpper") get() = (this * wScale()).toInt()
/**
 * Int.W and Int.w would both compile to getW(int), so the JvmName gives the upper-case getters a
 * JVM name of their own.
 */
val Float.W: Int @JvmName("getWUpper") get() = (this * wScale()).toInt()
val Int.w: Int get() = (this * wScale()).toInt()
val Int.wDp: Int get() = (this * wScale()).toInt()
val Int.wP: Int get() = (this * wScale()).toInt()
val Float.wP: Float get() = this * wScale()
val Int.wF: Int get() = (this * wScale()).toInt()
val Int.px: Int get() = (this * wScale()).toInt()
