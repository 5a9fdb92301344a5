// Stand-in for BGABanner-Android 2.2.x (cn.bingoogolapple.bgabanner), which Maven Central does not serve in a
// fitting version (2.1.7 is built on the support library): the members this app calls. A ViewPager of the given
// page views with a row of points, optional auto-play, and guide mode: views declared inside the banner in XML
// become its pages, and the enter/skip views found by id end the guide through the delegate (enter shows on the
// last page only, skip on the others).
package cn.bingoogolapple.bgabanner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect

class BGABanner(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    fun interface GuideDelegate {
        fun onClickEnterOrSkip()
    }

    private val density = resources.displayMetrics.density
    private val pager = ViewPager(context)
    private val points = LinearLayout(context)
    private var pages: List<View> = emptyList()
    private var pointDrawableResId = 0
    private var autoPlayAble = false
    private var autoPlayInterval = 3000L
    private var pageChangeDuration = 800L
    private var enterView: View? = null
    private var skipView: View? = null
    private val autoPlayTask = object : Runnable {
        override fun run() {
            slideToNext()
            postDelayed(this, autoPlayInterval)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val pad = (6 * density).toInt()
        points.setPadding(pad * 2, pad, pad * 2, pad)
        points.gravity = Gravity.CENTER
        addView(points, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPosition(position)
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val declared = (0 until childCount).map { getChildAt(it) }.filter { it !== pager && it !== points }
        if (declared.isNotEmpty()) {
            declared.forEach { removeView(it) }
            setData(declared)
        }
    }

    fun setData(views: List<View>) {
        pages = ArrayList(views)
        pager.adapter = object : PagerAdapter() {
            // The page count is always just the number of pages given, so auto-play gets from the
            // last page back to the first by a jump (see slideToNext). BGABanner, with auto-play
            // on, instead reports a very large count and keeps scrolling forward endlessly.
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                (page.parent as? ViewGroup)?.removeView(page)
                container.addView(page)
                return page
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        points.removeAllViews()
        val gap = (3 * density).toInt()
        pages.forEach { _ ->
            points.addView(ImageView(context).apply {
                if (pointDrawableResId != 0) setImageResource(pointDrawableResId) else setImageDrawable(defaultPoint())
            }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = gap; rightMargin = gap
            })
        }
        showPosition(0)
        restartAutoPlay()
    }

    private fun defaultPoint() = StateListDrawable().apply {
        val size = (6 * density).toInt()
        fun dot(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color); setSize(size, size) }
        addState(intArrayOf(android.R.attr.state_selected), dot(Color.WHITE))
        addState(intArrayOf(), dot(Color.parseColor("#80FFFFFF")))
    }

    private fun showPosition(position: Int) {
        for (i in 0 until points.childCount) points.getChildAt(i).isSelected = i == position
        val last = position == pages.size - 1
        enterView?.visibility = if (last) View.VISIBLE else View.GONE
        skipView?.visibility = if (last) View.GONE else View.VISIBLE
    }

    fun setPointDrawableResId(resId: Int) {
        pointDrawableResId = resId
        for (i in 0 until points.childCount) (points.getChildAt(i) as ImageView).setImageResource(resId)
    }

    /** The horizontal part places the points in their row; a TOP vertical part moves the row to the top. */
    fun setPointGravity(gravity: Int) {
        points.gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
        val lp = points.layoutParams as LayoutParams
        lp.removeRule(ALIGN_PARENT_TOP)
        lp.removeRule(ALIGN_PARENT_BOTTOM)
        lp.addRule(if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) ALIGN_PARENT_TOP else ALIGN_PARENT_BOTTOM)
        points.layoutParams = lp
    }

    fun setIndicatorVisibility(visible: Boolean) {
        points.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPointContainerBackgroundColor(color: Int) = points.setBackgroundColor(color)

    /** Lifts the row of points this many pixels off the banner's bottom edge. */
    fun setBottomMarginPx(px: Int) {
        val lp = points.layoutParams as LayoutParams
        lp.bottomMargin = px
        points.layoutParams = lp
    }

    fun setAutoPlayAble(autoPlayAble: Boolean) {
        this.autoPlayAble = autoPlayAble
        restartAutoPlay()
    }

    fun setAutoPlayInterval(interval: Int) {
        autoPlayInterval = interval.toLong()
        restartAutoPlay()
    }

    /** How long an automatic page change takes, in ms. */
    fun setPageChangeDuration(duration: Int) {
        pageChangeDuration = duration.toLong()
    }

    fun setTransitionEffect(effect: TransitionEffect) = when (effect) {
        TransitionEffect.Alpha -> pager.setPageTransformer(true) { page, position ->
            page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - Math.abs(position)
        }
    }

    fun setEnterSkipViewIdAndDelegate(enterResId: Int, skipResId: Int, delegate: GuideDelegate) {
        val root = rootView
        enterView = if (enterResId != 0) root.findViewById(enterResId) else null
        skipView = if (skipResId != 0) root.findViewById(skipResId) else null
        enterView?.setOnClickListener { delegate.onClickEnterOrSkip() }
        skipView?.setOnClickListener { delegate.onClickEnterOrSkip() }
        showPosition(pager.currentItem)
    }

    private fun restartAutoPlay() {
        removeCallbacks(autoPlayTask)
        if (autoPlayAble && pages.size > 1 && isAttachedToWindow) postDelayed(autoPlayTask, autoPlayInterval)
    }

    /** Moves one page on, taking pageChangeDuration; from the last page it returns to the first. */
    private fun slideToNext() {
        val next = pager.currentItem + 1
        if (next >= pages.size || pager.width == 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(if (next >= pages.size) 0 else next, true)
            return
        }
        var done = 0f
        ValueAnimator.ofFloat(0f, pager.width.toFloat()).apply {
            duration = pageChangeDuration
            addUpdateListener {
                val v = it.animatedValue as Float
                if (pager.isFakeDragging) pager.fakeDragBy(done - v)
                done = v
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (pager.isFakeDragging) pager.endFakeDrag()
                }
            })
            start()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(autoPlayTask)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> restartAutoPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoPlay()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlayTask)
        super.onDetachedFromWindow()
    }
}
