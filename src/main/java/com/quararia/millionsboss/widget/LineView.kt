/*
 * Plain view that fills its whole area with bgColor, white at first; the setter stores the new
 * color and calls invalidate so the next draw shows it.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

class LineView(context: Context) : View(context) {


    val p = Paint().apply {

        color = white
        style = Paint.Style.FILL//填充样式FILL
        textSize = 20 * wProportion//设置文字大小
    }



    var bgColor = getColor("#ffffff")
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(bgColor)
    }
}
