/*
 * Draws a translucent slanted band that sweeps left to right inside a rounded-corner clip, as a
 * repeating shine. onMeasure records the spec sizes, and onDraw uses them for both the clip and
 * the band. Each onDraw then moves the band forward and schedules its own next redraw, so the
 * animation keeps running with no outside calls.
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
import android.view.ViewManager
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.custom.ankoView

class LightWaveView : View {
    val p = Paint().apply {
        style = Paint.Style.FILL
        color = "#ffffff".getColor().changeAlpha(0.12f)
    }

    private var mDrawFilter: DrawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    var mDefaultHeight = 0
    var mDefaultWidth = 0
    /**
     * index is the x of the band's bottom-right corner; index2 is the last step added to it, so
     * starting at 20 makes the first step 30.
     */
    var index = 0
    var index2 = 20

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        mDefaultHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        mDefaultWidth = width
        setMeasuredDimension(width, mDefaultHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawFilter = mDrawFilter
        canvas?.run {
            val path = Path()
            path.addRoundRect(0F, 0F, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(),
                floatArrayOf(20f.wProportion(), 20f.wProportion(), 20f.wProportion(), 20f.wProportion(),20f.wProportion(), 20f.wProportion(), 20f.wProportion(), 20f.wProportion()),
                Path.Direction.CW)
            clipPath(path)
        }
        canvas?.run {
            val pathLight = Path()
            // The bottom edge spans index-100 to index and the top edge spans index-200 to
            // index-100, so the band leans left going up and its leftmost point is index-200.
            pathLight.moveTo(index.toFloat(), mDefaultHeight.toFloat())
            pathLight.lineTo(index.toFloat() - (100.wProportion()), mDefaultHeight.toFloat())
            pathLight.lineTo(index.toFloat() - (200.wProportion()), 0f)
            pathLight.lineTo(index.toFloat() - (100.wProportion()), 0f)
            pathLight.close()

            drawPath(pathLight, p)
        }
        when {
            // Once index-200 passes the right edge, the whole band is out of view, so the band
            // resets and pauses 3000 ms before the next sweep.
            index >= mDefaultWidth + 200.wProportion() -> {
                index = 0
                index2 = 20
                postInvalidateDelayed(3000)
            }
            else -> {
                // The step grows by 10 each frame, so index goes 0, 30, 70, 120, 180 and so on.
                index += (index2 + 10).also { index2 = it }
                postInvalidateDelayed(16)
            }
        }

    }
}

inline fun ViewManager.LightWaveView(theme: Int = 0, init: LightWaveView.() -> Unit) =
        ankoView({ LightWaveView(it) }, theme, init)
