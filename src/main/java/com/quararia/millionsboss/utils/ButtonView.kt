/*
 * Draws a pill or rounded-rectangle button and its centred text directly on the canvas, with the
 * look chosen by the numeric type. setText and the type setter store state and request a redraw,
 * and onMeasure records the size that onDraw uses for every shape. One Paint is shared by all
 * branches, so each branch sets or clears shader, style and color before drawing, and the text
 * inherits whatever color the branch leaves.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import czh.fast.lib.utils.changeAlpha
import kotlin.math.min

class ButtonView: View {

    /**
     * Single Paint reused for both shapes and text; setText replaces its textSize.
     */
    private val p = Paint().apply {
        style = Paint.Style.FILL
        textSize = 20 * wProportion
    }
    /**
     * Returns the live Paint, so changes made through it carry into the next onDraw.
     */
    fun getP() = p
    fun getText() = text

    /**
     * 0: 不可点击灰色
     * 1：渐变可点击
     * 2：渐变
     * 3：灰色
     * 4：灰色空心
     */
    var type = -1
        set(value) {
            // Every assignment triggers a redraw; the initial -1 matches no branch in onDraw, so
            // nothing is drawn until a type is set.
            field = value
            invalidate()
        }
    private var text: String = ""

    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mDefaultHeight = 0
    var mDefaultWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // The spec sizes are stored as given, whatever the measure mode, and onDraw uses these
        // fields rather than the view's own width and height.
        mDefaultHeight = height
        mDefaultWidth = width
        setMeasuredDimension(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * size is multiplied by wProportion; type defaults to 1, CLICKABLE.
     */
    fun setText(text: String, size: Int, type: Int = 1) {
        this.text = text
        p.textSize = size * wProportion
        this.type = type
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Turns on anti-aliasing and bitmap filtering for everything drawn in this pass.
        canvas?.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        when(type) {
            // 0 and 3 share the grey fill; only 0 also turns clicks off, while 3 leaves
            // clickability as it was.
            NOT_CLICKABLE, CANCEL -> {
                if (type == NOT_CLICKABLE) isClickable = false
                // Cleared first because a gradient shader left over from an earlier draw would
                // otherwise override the grey color.
                p.shader = null
                p.color = "#F4F4F4".getColor()
                // The radius is half the shorter side, which gives fully round ends: a 300x80 view
                // gets radius 40.
                canvas?.drawRoundRect(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                p.shader = null
                p.color = "#999999".getColor()
                drawText(canvas)
            }
            // 1 and 2 share the gradient fill; only 1 also makes the view clickable.
            CLICKABLE, ASSENT -> {
                if (type == CLICKABLE) isClickable = true
                p.setShader(LinearGradient(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), "#FD1450".getColor(), "#FF4403".getColor(), Shader.TileMode.CLAMP))
                canvas?.drawRoundRect(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                // The shader is removed so the text is drawn in plain white, not in the gradient.
                p.shader = null
                p.color = "#ffffff".getColor()
                drawText(canvas)
            }
            // Outline styles inset the rectangle by 1*wProportion, half of the 2*wProportion
            // stroke width, so the whole line stays inside the view bounds.
            STROKE -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 2f *wProportion
                p.strokeCap = Paint.Cap.ROUND
                p.color = "#999999".getColor()
                canvas?.drawRoundRect(1f*wProportion, 1f*wProportion, mDefaultWidth - 1f*wProportion, mDefaultHeight - 1f*wProportion, min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                // Style is restored to FILL so the text, and branches that never set a style such
                // as 0 to 3 and 5, still fill; color stays the border grey, so the text matches
                // the border.
                p.style = Paint.Style.FILL
                drawText(canvas)
            }
            ROUND -> {
                isClickable = true
                p.setShader(LinearGradient(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), "#FD1450".getColor(), "#FF4403".getColor(), Shader.TileMode.CLAMP))
                // Fixed corner radius of 6*wProportion instead of half the shorter side.
                canvas?.drawRoundRect(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), 6*wProportion, 6*wProportion, p)
                p.shader = null
                p.color = "#ffffff".getColor()
                drawText(canvas)
            }
            ROUND_2 -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 2f *wProportion
                p.strokeCap = Paint.Cap.ROUND
                p.color = "#ffffff".getColor()
                canvas?.drawRoundRect(1f*wProportion, 1f*wProportion, mDefaultWidth - 1f*wProportion, mDefaultHeight - 1f*wProportion, min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                p.style = Paint.Style.FILL
                drawText(canvas)
            }
            ROUND_3 -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 2f *wProportion
                p.strokeCap = Paint.Cap.ROUND
                p.color = "#D20102".getColor()
                canvas?.drawRoundRect(1f*wProportion, 1f*wProportion, mDefaultWidth - 1f*wProportion, mDefaultHeight - 1f*wProportion, min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                p.style = Paint.Style.FILL
                drawText(canvas)
            }
            ROUND_4 -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 2f *wProportion
                p.strokeCap = Paint.Cap.ROUND
                p.color = changeAlpha("#000000".getColor(), 0.4f)
                canvas?.drawRoundRect(1f*wProportion, 1f*wProportion, mDefaultWidth - 1f*wProportion, mDefaultHeight - 1f*wProportion, min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                p.style = Paint.Style.FILL
                // Unlike the other outline branches, the text gets its own color instead of the
                // border's.
                p.color = "#000000".getColor()
                drawText(canvas)
            }
            // Types 9 to 11 have no named constant; 9 and 10 fill with an 18*wProportion corner
            // radius and leave clickability unchanged.
            9 -> {
                p.style = Paint.Style.FILL
                p.color = "#409EFF".getColor()
                canvas?.drawRoundRect(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), 18*wProportion, 18*wProportion, p)
                p.style = Paint.Style.FILL
                p.color = "#ffffff".getColor()
                drawText(canvas)
            }
            10 -> {
                p.style = Paint.Style.FILL
                p.color = "#E3E3E3".getColor()
                canvas?.drawRoundRect(0f, 0f, mDefaultWidth.toFloat(), mDefaultHeight.toFloat(), 18*wProportion, 18*wProportion, p)
                p.style = Paint.Style.FILL
                p.color = "#3F3F3F".getColor()
                drawText(canvas)
            }
            11 -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 2f *wProportion
                p.strokeCap = Paint.Cap.ROUND
                // The text takes this border color too, because only the style is reset
                // afterwards.
                p.color = "#ee1322".getColor()
                canvas?.drawRoundRect(1f*wProportion, 1f*wProportion, mDefaultWidth - 1f*wProportion, mDefaultHeight - 1f*wProportion, min(mDefaultWidth, mDefaultHeight)/2f, min(mDefaultWidth, mDefaultHeight)/2f, p)
                p.style = Paint.Style.FILL
                drawText(canvas)
            }
        }
    }
    
    /**
     * Moves the canvas origin to the view centre before drawCenterMultiText; each branch calls
     * this after drawing its shape, so the shape still uses unshifted coordinates.
     */
    private fun drawText(canvas: Canvas?) {
        canvas?.translate(mDefaultWidth/2f, mDefaultHeight/2f)
        canvas?.drawCenterMultiText(p, text)
    }

    /**
     * Values for type, each selecting an onDraw branch; 9 to 11 are matched as bare literals.
     */
    companion object {
        const val NOT_CLICKABLE = 0
        const val CLICKABLE = 1
        const val ASSENT = 2
        const val CANCEL = 3
        const val STROKE = 4
        const val ROUND = 5
        const val ROUND_2 = 6
        const val ROUND_3 = 7
        const val ROUND_4 = 8
    }

}
