/*
 * Fills the lower part of the view with an arch whose top edge curves from the left edge to the
 * right edge at half height. onMeasure stores the spec sizes in two fields. onDraw rebuilds the
 * path from those fields on every draw and fills it with the white paint.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

class TestView : View {

    /**
     * Fill style makes drawPath paint the enclosed area, not just its outline.
     */
    val p = Paint().apply {
        style = Paint.Style.FILL
        textSize = 20 * wProportion
        color = "#ffffff".getColor()
    }

    /**
     *  开启抗锯齿和位图过滤
     */
    private var mDrawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mDefaultHeight = 0f
    var mDefaultWidth = 0f
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        // Kept as floats for onDraw; super.onMeasure runs after this and sets the size the view
        // finally reports.
        mDefaultHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        mDefaultWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawFilter = mDrawFilter
        canvas?.run {
            val path = Path().apply {
                moveTo(0f, mDefaultHeight / 2)
                // With height 200, both ends sit at y 100 and the control point is at y 0, so the
                // top of the curve reaches y 50.
                quadTo(mDefaultWidth / 2, 0f, mDefaultWidth, mDefaultHeight / 2)
                lineTo(mDefaultWidth,mDefaultHeight)
                lineTo(0f,mDefaultHeight)
                close()
            }
            drawPath(path, p)
        }
    }
}
