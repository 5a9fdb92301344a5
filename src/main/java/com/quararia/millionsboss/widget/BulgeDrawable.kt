/*
 * Fills a white bulge against the left edge of its bounds. setBounds keeps the bounds in mRect,
 * and draw traces a quadratic curve from top-left to bottom-left with its control point at the
 * centre of the bottom edge.
 */
package com.quararia.millionsboss.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

class BulgeDrawable : Drawable() {
    val p = Paint().apply {
        style = Paint.Style.FILL
        textSize = wProportion * 20
        color = getColor("#ffffff")
    }

    private var mDrawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Empty, so alpha and color filters set on the drawable do not change what draw paints.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    /**
     * Set only by setBounds; calling draw before any bounds are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRect: RectF

    override fun draw(canvas: Canvas) {
        canvas.drawFilter = mDrawFilter

        val path2 = Path()
        // At t=0.5 the curve is at (right/4, 3*bottom/4): for bounds of 400 by 200, the bulge
        // reaches x=100 at y=150. The line segments after the curve run along the bottom edge and
        // enclose no area.
        path2.moveTo(0f, 0f)
        //绘制贝塞尔圆弧
        path2.quadTo(mRect.right / 2, mRect.bottom, 0f, mRect.bottom)
        //直线连接至右下角
        path2.lineTo(mRect.right, mRect.bottom)
        //直线连接至左下角
        path2.lineTo(0f, mRect.bottom)
        path2.close()
        // 根据路径绘制，
        canvas.drawPath(path2, p);
    }
}
