// Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header), which Maven Central does not serve:
// the Material-style refresh header this app builds. A white disc with an arc that grows while pulling and spins
// while refreshing, drawn in the colours given to setColorSchemeColors (one colour per turn).
package com.scwang.smartrefresh.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator

class MaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val size = (40 * density).toInt()
    private var colors = intArrayOf(Color.parseColor("#2196F3"))
    private var colorIndex = 0
    private var progress = 0f
    private var angle = 0f
    private var spinning = false
    private val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeWidth = 3 * density
    }
    private val rect = RectF()
    private val spinner = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { angle = it.animatedValue as Float; invalidate() }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) { colorIndex++ }
        })
    }

    init {
        elevation = 4 * density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
    }

    fun setColorSchemeColors(vararg colors: Int): MaterialHeader {
        if (colors.isNotEmpty()) this.colors = colors
        invalidate()
        return this
    }

    /** Called by SmartRefreshLayout while the content is pulled: [fraction] 1 is the refresh threshold. */
    internal fun onPull(fraction: Float) {
        progress = fraction.coerceIn(0f, 1f)
        angle = fraction * 270f
        invalidate()
    }

    internal fun setRefreshing(on: Boolean) {
        spinning = on
        if (on) spinner.start() else { spinner.cancel(); progress = 0f }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(size, size)

    override fun onDetachedFromWindow() {
        spinner.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val r = width / 2f
        canvas.drawCircle(r, height / 2f, r, disc)
        arc.color = colors[colorIndex % colors.size]
        val inset = width * 0.28f
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(rect, angle - 90f, if (spinning) 270f else 300f * progress, false, arc)
    }
}
