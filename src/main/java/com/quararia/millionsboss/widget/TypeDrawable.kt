/*
 * Draws a filled, half-transparent dark circle that rests on the bottom of its bounds. setBounds
 * stores the bounds in mRect, which draw reads, so draw must not run before the bounds are set.
 */
package com.quararia.millionsboss.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.quararia.millionsboss.utils.getColor
import czh.fast.lib.utils.changeAlpha

class TypeDrawable : Drawable() {
    val p: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = "#303133".getColor().changeAlpha(0.5f)
    }
    lateinit var mRect: RectF

    override fun draw(canvas: Canvas) {
        canvas.apply {
            val cX = (mRect.left + mRect.right) / 2
            // The radius is right/2: for bounds 0,0,100,150 the centre is at 50,100 and the radius
            // is 50, so the circle touches the bottom and both sides.
            val cY = mRect.bottom - mRect.right / 2
            canvas.drawCircle(cX, cY, mRect.right / 2, p)
        }
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mRect = RectF(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat()
        )
    }


    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
