/*
 * Draws several lines of text as one block centred on the canvas origin, so callers translate the
 * canvas to the desired centre first. Each line is as tall as the font's |top| + bottom, and is
 * centred horizontally by shifting left by half its measured width.
 */
package com.quararia.millionsboss.utils

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawCenterMultiText(p: Paint, vararg texts: String) {

    val stan = p.fontMetrics
    //计算每个文字需要占用的高度
    val stanUpScale = 1
    val stanDownScale = 1
    val stanUpSpace = 0
    val stanDownSpace = 0

    val stanOneHeightTotal =
        (stanUpScale * Math.abs(stan.top) + stanDownScale * stan.bottom) + (stanUpSpace + stanDownSpace)

    val textHeight = stanOneHeightTotal * texts.size
    // Middle index of the lines; with 3 lines it is 1.0, with 2 lines it is 0.5, so an even count
    // has no exact middle line.
    val xStan = (texts.size - 1) / 2.0f

    for (i in texts.indices) {
        val textWidth = p.measureText(texts[i])
        var y = 0.0f
        if (i < xStan) {
            y = (-(textHeight / 2 - i * stanOneHeightTotal - stanUpSpace - stanUpScale * Math.abs(stan.top)))
        } else if (i > xStan) {
            y = (textHeight / 2 - (texts.size - i - 1) * stanOneHeightTotal - (stanDownSpace) - (stanDownScale * stan.bottom))
        } else {
            // Places the baseline so the glyphs' ascent and descent sit evenly around y = 0.
            y = (Math.abs(stan.ascent) - stan.descent) / 2
        }
        drawText(texts[i], -textWidth / 2, y, p)
    }

}
