// Stand-in for youth Banner 1.x (com.youth.banner), which Maven Central does not serve (Central has only the 2.x API):
// the members this app calls. A ViewPager of pages (views given to setViews, or images shown through the image
// loader on start()) that turns a page every delay time, with a row of indicator drawables near its bottom.
package com.youth.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.youth.banner.loader.ImageLoader

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private var pages: List<View> = emptyList()
    private var images: List<*> = emptyList<Any>()
    private var imageLoader: ImageLoader? = null
    private var delayTime = 2000L
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    private var indicatorWidth = (8 * density).toInt()
    private var indicatorHeight = (8 * density).toInt()
    private val turnTask = object : Runnable {
        override fun run() {
            // From the last page this scrolls back through every page to the first, whereas real
            // Banner 1.x pads its pages so the turn to the first one looks seamless.
            if (pages.size > 1) pager.setCurrentItem((pager.currentItem + 1) % pages.size, true)
            postDelayed(this, delayTime)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = (10 * density).toInt() })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndicator(position)
        })
    }

    fun setDelayTime(delayTime: Int): Banner {
        this.delayTime = delayTime.toLong()
        return this
    }

    fun setIndicatorDrawable(selected: Drawable, unselected: Drawable, width: Int, height: Int): Banner {
        selectedDrawable = selected
        unselectedDrawable = unselected
        indicatorWidth = width
        indicatorHeight = height
        return this
    }

    /** Lifts the indicator row this many pixels off the bottom edge. */
    fun setmIndicatorYOffset(offset: Int): Banner {
        (indicator.layoutParams as LayoutParams).bottomMargin = offset
        indicator.requestLayout()
        return this
    }

    fun setImages(images: List<*>): Banner {
        this.images = images
        return this
    }

    fun setImageLoader(imageLoader: ImageLoader): Banner {
        this.imageLoader = imageLoader
        return this
    }

    /** Builds one image page per image through the image loader and starts turning pages. */
    fun start(): Banner {
        val loader = imageLoader
        show(images.map { path ->
            (loader?.createImageView(context) ?: ImageView(context)).also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                loader?.displayImage(context, path, it)
            }
        })
        return this
    }

    /** Shows these views as the pages and starts turning pages. */
    fun setViews(views: List<View>): Banner {
        show(views)
        return this
    }

    private fun show(views: List<View>) {
        pages = ArrayList(views)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                (page.parent as? ViewGroup)?.removeView(page)
                container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return page
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        indicator.removeAllViews()
        if (pages.size > 1) pages.forEach { _ ->
            indicator.addView(ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY },
                LinearLayout.LayoutParams(indicatorWidth, indicatorHeight).apply {
                    leftMargin = (3 * density).toInt(); rightMargin = leftMargin
                })
        }
        showIndicator(0)
        restart()
    }

    private fun dot(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }

    private fun showIndicator(position: Int) {
        for (i in 0 until indicator.childCount) (indicator.getChildAt(i) as ImageView).setImageDrawable(
            if (i == position) selectedDrawable ?: dot(Color.WHITE) else unselectedDrawable ?: dot(Color.parseColor("#80FFFFFF")))
    }

    private fun restart() {
        removeCallbacks(turnTask)
        if (pages.size > 1 && isAttachedToWindow) postDelayed(turnTask, delayTime)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(turnTask)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> restart()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turnTask)
        super.onDetachedFromWindow()
    }
}
