/*
 * Turns a vertical list's scroll position into header fade values for registered callbacks. The
 * manager overrides computeVerticalScrollOffset, so whenever RecyclerView queries the offset it
 * derives scrollY from the first visible child's top and pushes values to up to three listeners: a
 * y listener with the raw offset, a single alpha listener and a two-stage alpha listener. startY
 * and mTabHeight define the fade window and should be set through setHeight or the two setters
 * before scrolling starts.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vise.log.ViseLog

class AlphaLinearLayoutManager(context: Context) :LinearLayoutManager(context) {
    private var startY = 0
    private var mTabHeight = 0

    private var onOffsetListener: onAlphaListener? = null
    private var onOffsetListener2: onTwoAlphaListener? = null
    private var onOffsetListener3: onYListener? = null

    fun setAlphaListener(action:(Float)-> Unit){
        onOffsetListener = object :onAlphaListener{
            override fun showOffset(alpha:Float) {
                action(alpha)
            }
        }
    }

    fun setTwoAlphaListener(action:(Int,Float)-> Unit){
        onOffsetListener2 = object : onTwoAlphaListener {
            override fun showOffset(stage: Int, alpha: Float) {
                action(stage,alpha)
            }
        }
    }

    fun setonYListener(action:(Int,Int)-> Unit){
        onOffsetListener3 = object : onYListener {
            override fun showOffset(stage: Int, y: Int) {
                action(stage,y)
            }
        }
    }

    fun setStartY(startY:Int) {
        this.startY = startY
    }

    fun setTabHeight(height:Int) {
        mTabHeight= height
    }

    /**
     * Example: firstItemHeight 600 and height 100 give startY 400 and mTabHeight 50, so the fade
     * window runs from scrollY 400 to 450.
     */
    fun setHeight(firstItemHeight: Int,height:Int) {
        startY = firstItemHeight- height*2
        mTabHeight= height / 2
    }

    /**
     * 设置自己的第二段滚动监听器
     *
     * @param onOffsetListener2
     */
     fun setOnOffsetListener2(onOffsetListener2: onTwoAlphaListener) {
        this.onOffsetListener2 = onOffsetListener2
    }

    fun setOnStickListener(listener: onAlphaListener) {
        onOffsetListener = listener
    }

    /**
     * Returns how far the first visible item has scrolled past its own top, not the whole list's
     * offset, so it only equals distance from the list start while position 0 is first; any
     * exception, such as no view for that position, yields 0.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstVisibleItemPosition = findFirstVisibleItemPosition()
            val firstVisibleItemView = findViewByPosition(firstVisibleItemPosition)
            // A child scrolled up by 120px has y -120, giving scrollY 120.
            val scrollY = -firstVisibleItemView!!.y.toInt()
            ViseLog.d(scrollY)
            onOffsetListener3?.showOffset(firstVisibleItemPosition, scrollY)
            if (firstVisibleItemPosition == 0) {
                // Linear fade across startY to startY+mTabHeight, clamped to 0..1; with startY 400
                // and mTabHeight 50, scrollY 425 gives 25/50 = 0.5.
                var alpha = (scrollY - startY).toFloat() / mTabHeight
                if (alpha < 0) {
                    alpha = 0f
                }
                if (alpha > 1) {
                    alpha = 1f
                }
                onOffsetListener?.showOffset(alpha)
                //两段透明度变化
                //第一段完全不透明
                if (scrollY <= startY) {
                    onOffsetListener2?.showOffset(1, 1f)
                }
                //第一段逐渐隐藏
                else if ((scrollY > startY) && (scrollY < startY + mTabHeight / 2)) {
                    // Stage 1 alpha falls from 1 to 0 over the first half of the window; with
                    // startY 400 and half-height 25, scrollY 410 gives (425-410)/25 = 0.6.
                    var alpha = (startY + mTabHeight / 2 - scrollY).toFloat() / (mTabHeight / 2)
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    if (alpha > 1) {
                        alpha = 1f
                    }
                    onOffsetListener2?.showOffset(1, alpha)
                }
                //第二段逐渐显示
                else if ((scrollY >= startY + mTabHeight / 2) && (scrollY < startY + mTabHeight)) {
                    // Stage 2 alpha rises from 0 to 1 over the second half; scrollY 440 gives
                    // (440-400-25)/25 = 0.6. Once scrollY reaches startY+mTabHeight while item 0
                    // is still first, the two-stage listener gets no call.
                    var alpha = (scrollY - startY - mTabHeight / 2).toFloat() / (mTabHeight / 2)
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    if (alpha > 1) {
                        alpha = 1f
                    }
                    onOffsetListener2?.showOffset(2, alpha)
                }
            } else {
                //第一个条目不再显示，返回标题完全显示的状态
                onOffsetListener?.showOffset(1f)
                // With item 0 off screen both listeners receive the fully shown end state, so it
                // is set even if no offset inside the window was ever reported.
                onOffsetListener2?.showOffset(2, 1.0f)
            }
            return scrollY
        }catch (e:Exception){
            return 0
        }
    }

    /**
     * 透明度渐变监听
     */
    interface onAlphaListener {
        fun showOffset(alpha:Float)
    }

    interface onTwoAlphaListener {
        fun showOffset(stage:Int,alpha:Float)
    }

    interface onYListener {
        fun showOffset(stage:Int,y:Int)
    }

}
