/*
 * A view laid over the tab titles. onPositionDataProvide stores each title's bounds,
 * onPageScrolled computes the line rectangle between the current and the next title, and onDraw
 * paints it. Nothing shows before the first scroll callback, because the rectangle starts empty.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A rounded line under the selected tab title that slides with the pager. [mode] 0 spans the whole
 * title, 1 only its text; [xOffset] trims both ends and [yOffset] lifts the line off the bottom.
 */
open class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    var mode = 0
    var xOffset = 0f
    var yOffset = 0
    var lineHeight = 0f
    var roundRadius = 0f
    /**
     * With no colours set, the paint keeps Paint's default black.
     */
    private var colors: List<Int> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val line = RectF()
    private var positions: List<PositionData> = emptyList()

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    /** Left and right of the part of title [index] the line spans. */
    protected open fun span(index: Int, data: PositionData): Pair<Int, Int> =
        if (mode == 1) data.mContentLeft to data.mContentRight else data.mLeft to data.mRight

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        // Both indexes are clamped. On the last title, current and next are the same, so the line
        // stops there.
        val index = position.coerceAtMost(positions.size - 1)
        val current = span(index, positions[index])
        val nextIndex = (position + 1).coerceAtMost(positions.size - 1)
        val next = span(nextIndex, positions[nextIndex])
        // Example: current 100..200, next 200..320, positionOffset 0.5 and xOffset 10 give left
        // 110+50=160 and right 190+60=250.
        line.left = current.first + xOffset + (next.first - current.first) * positionOffset
        line.right = current.second - xOffset + (next.second - current.second) * positionOffset
        line.bottom = height - yOffset.toFloat()
        line.top = line.bottom - lineHeight
        // Colours are picked per position, not blended, so the colour changes at once when
        // position changes.
        if (colors.isNotEmpty()) paint.color = colors[position % colors.size]
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint)
    }
}
