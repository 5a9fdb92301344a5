// Stand-in for FlowLayout (com.zhy.view.flowlayout), which Maven Central does not serve: the members this app
// calls. FlowLayout lays its children out left to right, wrapping to a new row when one is full; TagFlowLayout
// fills itself from a TagAdapter and lets the user select tags.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * This stub reads no XML attributes and always packs rows from the left, unlike the library, whose
 * FlowLayout takes a tag_gravity attribute (left, center or right) and whose TagFlowLayout takes
 * its limit from a max_select attribute; here that limit can be set only through maxSelectCount.
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                width = maxOf(width, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, h)
        }
        width = maxOf(width, lineWidth) + paddingLeft + paddingRight
        height += lineHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}

abstract class TagAdapter<T>(datas: List<T>?) {
    internal val items: List<T> = datas ?: emptyList()

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View
}

class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {

    fun interface OnSelectListener {
        fun onSelected(selectPosSet: MutableSet<Int>?)
    }

    private val selected = linkedSetOf<Int>()
    private var listener: OnSelectListener? = null

    /** How many tags may be selected at once; -1 means any number. With 1, a new tap moves the selection. */
    var maxSelectCount = -1

    /**
     * Each tag view is added directly with its own click listener, and selection shows only
     * through isSelected, unlike the library, which wraps every tag in a checkable TagView and
     * gives it the checked state.
     */
    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            selected.clear()
            removeAllViews()
            value?.items?.indices?.forEach { i ->
                @Suppress("UNCHECKED_CAST")
                val tag = (value as TagAdapter<Any?>).getView(this, i, value.items[i])
                tag.setOnClickListener { toggle(i) }
                addView(tag)
            }
        }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    private fun toggle(position: Int) {
        if (!selected.remove(position)) {
            if (maxSelectCount == 1) selected.clear()
            else if (maxSelectCount > 0 && selected.size >= maxSelectCount) return
            selected.add(position)
        }
        for (i in 0 until childCount) getChildAt(i).isSelected = i in selected
        listener?.onSelected(HashSet(selected))
    }
}
