/*
 * Fades in the top of its children. They are drawn into an offscreen layer, and then a vertical
 * gradient rectangle drawn with DST_IN multiplies their alpha by the gradient's alpha. At y = 0
 * the children are invisible, at y = 50 about half opaque, and from y = 100 down fully shown.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View
import android.widget.RelativeLayout

import com.quararia.millionsboss.utils.getColor

class MaskRelativeLayout(context: Context) : RelativeLayout(context) {

    val mPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)


        canvas!!.let {

            // The children are drawn into this layer first; the gradient then masks them there.
            val layerId = it.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            super.dispatchDraw(it)

            val mLinearGradient = LinearGradient(0f, 0f, 0f, 100f, intArrayOf(Color.TRANSPARENT, getColor("#000000")), null, Shader.TileMode.CLAMP)
            mPaint.shader = mLinearGradient
            it.drawRect(0f, 0f, right.toFloat(), 100f, mPaint)

            // Clearing the shader drops this gradient; the next dispatchDraw creates a new one.
            mPaint.shader = null
            it.restoreToCount(layerId)
        }

    }
}
