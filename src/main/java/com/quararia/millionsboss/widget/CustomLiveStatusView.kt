/*
 * A three-bar animated level indicator. Each draw paints three white bars whose heights follow a
 * triangle wave. It then advances the three counters and schedules another draw after 20 ms, so
 * the animation keeps repeating.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

class CustomLiveStatusView(context: Context) : View(context) {
    var mDefaultWidth: Int = 0
    var mDefaultHeight: Int = 0
    val p: Paint = Paint().apply {
        style = Paint.Style.FILL
        textSize = 20 * wProportion
        color = "#ffffff".getColor()
    }

    /**
     * The counters run from 0 to 199; draw maps each one to a bar height fraction.
     */
    var index = 75f
    var index2 = 100f
    var index3 = 150f
    val total = 200

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mDefaultWidth = MeasureSpec.getSize(widthMeasureSpec)
        mDefaultHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(mDefaultWidth, mDefaultHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // The value rises from 0 to 1 as a counter goes from 0 to 100, then falls back. For
        // example, 75 gives 0.75, and 150 gives (200-150)/100 = 0.5.
        val value1 = if (index < 100) index / 100f else (200 - index) / 100f
        val value2 = if (index2 < 100) index2 / 100f else (200 - index2) / 100f
        val value3 = if (index3 < 100) index3 / 100f else (200 - index3) / 100f
        // Bars are 3 units wide with 2-unit gaps and rise from the bottom edge to
        // mDefaultHeight*(1-value).
        canvas?.drawRect(0f, mDefaultHeight * (1 - value1), 3 * wProportion, mDefaultHeight.toFloat(), p)
        canvas?.drawRect(5 * wProportion, mDefaultHeight * (1 - value2), 8 * wProportion, mDefaultHeight.toFloat(), p)
        canvas?.drawRect(10 * wProportion, mDefaultHeight * (1 - value3), 13 * wProportion, mDefaultHeight.toFloat(), p)

        // Steps of 10, 15 and 10 modulo total keep each counter in [0,200); the larger step moves
        // the second bar out of phase with the others.
        index += 10
        index %= total
        index2 += 15
        index2 %= total
        index3 += 10
        index3 %= total
        postInvalidateDelayed(20)
    }
}
