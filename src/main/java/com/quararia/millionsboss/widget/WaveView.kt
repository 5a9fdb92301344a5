/*
 * Fills the area below an S-shaped curve through the middle of the view with white, rebuilding the
 * path at the current size on every draw.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/** A white wave along the bottom edge, joining a coloured header to the white page below it. */
class WaveView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        path.reset()
        path.moveTo(0f, h / 2)
        // Two crests across the width.
        path.quadTo(w / 4, 0f, w / 2, h / 2)
        // This control point bends the second half down below centre before it ends at the right
        // edge's middle.
        path.quadTo(w * 3 / 4, h, w, h / 2)
        path.lineTo(w, h)
        path.lineTo(0f, h)
        path.close()
        canvas.drawPath(path, paint)
    }
}
