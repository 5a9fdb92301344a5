/*
 * Splits each gap between the cells of a row so every column loses the same total width, while
 * neighbours stay space apart; vertical gaps go only between rows, plus above and below with
 * includeEdge.
 */
package com.quararia.millionsboss.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even [space] px gaps between the cells of a grid (the grid's current column count, or
 * [spanCount] for other layouts); with [includeEdge] the outer edges get the gap too.
 */
class SpaceItemDecoration(private val space: Int, private val includeEdge: Boolean, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: spanCount
        val position = parent.getChildAdapterPosition(view)
        val column = position % columns
        if (includeEdge) {
            // Example, space 12 and 3 columns: left/right are 12/4, 8/8, 4/12, so each cell gives
            // up 16 px.
            outRect.left = space - column * space / columns
            outRect.right = (column + 1) * space / columns
            if (position < columns) outRect.top = space
            outRect.bottom = space
        } else {
            // Same 12 and 3: 0/8, 4/4, 8/0.
            outRect.left = column * space / columns
            outRect.right = space - (column + 1) * space / columns
            if (position >= columns) outRect.top = space
        }
    }
}
