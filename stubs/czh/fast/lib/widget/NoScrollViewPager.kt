// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that swiping does not move; pages change only through currentItem. */
class NoScrollViewPager(context: Context) : ViewPager(context) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
