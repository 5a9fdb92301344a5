// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve:
// the members this app calls. A pull-to-refresh container: pulling its content down past the header's height
// (or autoRefresh()) shows the header spinning and calls the refresh listener; finishRefresh() hides it again.
package com.scwang.smartrefresh.layout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.scwang.smartrefresh.header.MaterialHeader

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * In the library, the refresh listener and the header creator are separate top-level
     * interfaces that receive a RefreshLayout, and the creator returns a RefreshHeader. Here they
     * are nested and work with this class and a plain View.
     */
    fun interface OnRefreshListener {
        fun onRefresh(refreshLayout: SmartRefreshLayout)
    }

    fun interface DefaultRefreshHeaderCreator {
        fun createRefreshHeader(context: Context, layout: SmartRefreshLayout): View
    }

    companion object {
        private var headerCreator: DefaultRefreshHeaderCreator? = null

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) {
            headerCreator = creator
        }
    }

    private var header: View? = null
    private var listener: OnRefreshListener? = null
    private var refreshing = false
    private var offset = 0f
    private var animator: ValueAnimator? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /**
     * Returns nothing, where the library's autoRefresh returns a Boolean. setOnRefreshListener and
     * finishRefresh here also return Unit, unlike the library, where they return the layout so
     * calls can be chained.
     */
    fun autoRefresh() {
        if (refreshing) return
        refreshing = true
        (header as? MaterialHeader)?.setRefreshing(true)
        animateTo(restOffset()) { listener?.onRefresh(this) }
    }

    fun finishRefresh() {
        if (!refreshing) return
        refreshing = false
        (header as? MaterialHeader)?.setRefreshing(false)
        animateTo(0f, null)
    }

    init {
        val h = headerCreator?.createRefreshHeader(context, this) ?: MaterialHeader(context)
        header = h
        addView(h, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        isChildrenDrawingOrderEnabled = true
        setOffset(0f)
    }

    /** The header (the first child) is drawn last, over the content. */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val h = indexOfChild(header)
        return when {
            h < 0 -> drawingPosition
            drawingPosition == childCount - 1 -> h
            drawingPosition >= h -> drawingPosition + 1
            else -> drawingPosition
        }
    }

    private fun headerHeight(): Float = (header?.measuredHeight ?: 0).takeIf { it > 0 }?.toFloat()
        ?: (40 * resources.displayMetrics.density)

    private fun restOffset() = headerHeight() * 1.6f

    private fun setOffset(value: Float) {
        offset = value
        val h = header ?: return
        h.translationY = value - headerHeight()
        h.visibility = if (value > 0f) View.VISIBLE else View.INVISIBLE
        if (!refreshing) (h as? MaterialHeader)?.onPull(value / restOffset())
    }

    private fun animateTo(target: Float, end: (() -> Unit)?) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 250
            addUpdateListener { setOffset(it.animatedValue as Float) }
            if (end != null) addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) = end()
            })
            start()
        }
    }

    /** Whether a scrollable view under (x, y) inside [v] can still scroll towards its top. */
    private fun canScrollUp(v: View, x: Float, y: Float): Boolean {
        if (v === header || v.visibility != View.VISIBLE) return false
        if (v.canScrollVertically(-1)) return true
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val c = v.getChildAt(i)
            val cx = x + v.scrollX - c.left - c.translationX
            val cy = y + v.scrollY - c.top - c.translationY
            if (cx >= 0 && cy >= 0 && cx < c.width && cy < c.height && canScrollUp(c, cx, cy)) return true
        }
        return false
    }

    private fun startsDrag(ev: MotionEvent): Boolean {
        val dy = ev.y - downY
        if (!dragging && dy > touchSlop && dy > Math.abs(ev.x - downX) && !canScrollUp(this, ev.x, ev.y)) {
            dragging = true
            downY = ev.y
        }
        return dragging
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || refreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; downY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE -> return startsDrag(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || refreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; downY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE -> if (startsDrag(ev)) {
                setOffset(((ev.y - downY) / 2f).coerceIn(0f, restOffset() * 2f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    if (offset >= restOffset()) autoRefresh() else animateTo(0f, null)
                }
            }
        }
        return true
    }
}
