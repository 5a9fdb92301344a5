/*
 * Gives the same at-top and load-more reporting as CustomScrollListener. For linear and grid
 * managers it also passes an estimated vertical scroll offset to getDistance after each scroll
 * event.
 */
package com.quararia.millionsboss.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class CustomScrollListener2 : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    abstract fun isTop(isTop: Boolean)//当前是否到头

    abstract fun getDistance(distance: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager
        isTop(!recyclerView.canScrollVertically(-1))
        manager?.let {
            /**
             * 获取最后一个可见的itemPosition
             */
            val lastVisibleItemPosition = when (manager) {
                is GridLayoutManager -> manager.findLastVisibleItemPosition()
                is LinearLayoutManager -> manager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> {
                    // 交错布局：取前两列最后可见位置中的较大值
                    val into = IntArray(manager.spanCount)
                    manager.findLastVisibleItemPositions(into)
                    // Only the first two spans are read, so this requires a spanCount of at least
                    // 2.
                    Math.max(into[0], into[1])
                }
                else -> 0
            }

            // Example: with 50 items, a last visible position of 43 passes 43 > 42, so each
            // downward scroll within the last seven items calls onLoadMore again.
            if (lastVisibleItemPosition > manager.itemCount - 8) {
                if (dy > 0) {
                    onLoadMore()
                }
            }
        }
        // GridLayoutManager passes this cast because it extends LinearLayoutManager; any other
        // manager, or none, returns here without reporting a distance.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // 获取顶部的偏移量
        var topDistance = 0
        // 获取第一个可见view的位置
        val firstViewPos = lm.findFirstVisibleItemPosition()
        // If no view is laid out at that position, topDistance stays 0 and 0 is reported.
        lm.findViewByPosition(firstViewPos)?.let {
            val firstViewHeight = it.height
            val firstViewTop = it.top
            // The estimate assumes every earlier item has the first visible view's height. For
            // example, position 4, height 200 and top -50 give 4*200+50 = 850.
            topDistance = firstViewPos * firstViewHeight - firstViewTop
        }

        // This is called on every scroll event that reaches it, including when the distance is
        // unchanged or 0.
        getDistance(topDistance)
    }
}
