/*
 * A RecyclerView scroll listener that reports, on every scroll event, whether the list is at its
 * top. It also calls onLoadMore when a downward scroll comes within the last few items.
 */
package com.quararia.millionsboss.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class CustomScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    abstract fun isTop(isTop: Boolean)//当前是否到头

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager
        // canScrollVertically(-1) is false once no upward scroll remains, meaning the list is at
        // its top.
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

            // Example: with 50 items, a last visible position of 43 passes 43 > 42. onLoadMore
            // then fires on every downward scroll event within the last seven items, so repeated
            // calls are expected.
            if (lastVisibleItemPosition > manager.itemCount - 8) {
                if (dy > 0) {
                    onLoadMore()
                }
            }
        }
    }
}
