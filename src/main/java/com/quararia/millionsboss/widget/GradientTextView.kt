/*
 * Draws one string with a diagonal two-colour gradient and sizes itself to that text. onMeasure
 * measures the text with the shared paint p and stores the chosen size in mDefaultWidth and
 * mDefaultHeight. onDraw reads those fields to span the gradient and to move the origin to the
 * centre. setText changes the text and paint size, which later measure and draw passes pick up.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.quararia.millionsboss.utils.drawCenterMultiText
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion

class GradientTextView : android.view.View {

    /**
     * This is the last measured size, which onDraw uses as the gradient end point and as the
     * centre offset, so it stays 0 until the first measure.
     */
    var mDefaultHeight = 0
    var mDefaultWidth = 0
    var text = ""
    val p = Paint().apply {
        this.color = white
        this.style = Paint.Style.FILL
        this.textSize = 20 * wProportion
    }

    /**
     * Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas in onDraw.
     */
    private var mDrawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bounds = Rect()
        p.getTextBounds(text, 0, text.length, bounds)
        val textWidth = bounds.width()
        val textHeight = bounds.height()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The branches test layoutParams, not the spec modes, so the view must already have layout
        // params. Each WRAP_CONTENT side takes the text bound: for example, a wrapped width with a
        // 100px height gives (textWidth, 100).
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mDefaultHeight = textHeight
            mDefaultWidth = textWidth
            setMeasuredDimension(textWidth, textHeight)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mDefaultHeight = heightSize
            mDefaultWidth = textWidth
            setMeasuredDimension(textWidth, heightSize)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mDefaultHeight = textHeight
            mDefaultWidth = widthSize
            setMeasuredDimension(widthSize, textHeight)
        } else {
            mDefaultHeight = heightSize
            mDefaultWidth = widthSize
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    /**
     * textSizePX is scaled by wProportion, so 30 becomes 30 * wProportion, and the text bounds
     * measured next change with it.
     */
    fun setText(text: String, textSizePX: Int) {
        this.text = text
        this.p.textSize = textSizePX * wProportion
    }

    override fun onDraw(canvas: android.graphics.Canvas?) {
        super.onDraw(canvas)

        canvas?.drawFilter = mDrawFilter

        // The gradient is rebuilt on each draw so that it runs from the top-left corner to
        // (mDefaultWidth, mDefaultHeight) at the current size, with its end colours held beyond
        // that.
        val mShader = LinearGradient(
            0.0.toFloat(), 0.0.toFloat(),
            mDefaultWidth.toFloat(), mDefaultHeight.toFloat(),
            getColor("#FFDA6A"), getColor("#DBA400"),
            Shader.TileMode.CLAMP
        )
        p.shader = mShader
        // The origin moves to the view's centre before the paint and text are handed to
        // drawCenterMultiText.
        canvas?.translate((mDefaultWidth) / 2.toFloat(), (mDefaultHeight) / 2.toFloat())
        canvas?.let { canvas ->
            canvas.drawCenterMultiText(p, text)
        }
    }
}
