/*
 * Extension functions that attach a CustomScrollListener to a RecyclerView and pass its load-more
 * and top-state callbacks on to caller lambdas.
 */
package com.quararia.millionsboss.widget

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setCustomScrollListener(action1: (isTop: Boolean) -> Unit, action2: () -> Unit) {
    // Each call adds another listener and keeps any earlier ones, so calling it twice makes both
    // sets of lambdas fire.
    this.addOnScrollListener(object : CustomScrollListener() {

        override fun onLoadMore() {
            action2.invoke()
        }

        override fun isTop(isTop: Boolean) {
            action1.invoke(isTop)
        }
    })
}

fun RecyclerView.addLoadMoreListener(action: () -> Unit) {
    this.addOnScrollListener(object : CustomScrollListener() {

        override fun onLoadMore() {
            action.invoke()
        }

        // Top-state changes are ignored here, and only load-more reaches the caller.
        override fun isTop(isTop: Boolean) {
        }
    })
}
