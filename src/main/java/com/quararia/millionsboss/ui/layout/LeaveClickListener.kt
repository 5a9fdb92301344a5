package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import org.jetbrains.anko.AnkoContext

/**
 * Click listener that calls leave on the owning GoodsAnchorActivity for every click, whichever
 * view was clicked.
 */
internal class LeaveClickListener(
    private val context: AnkoContext<GoodsAnchorActivity>,
    private val ui: GoodsAnchorActivityUI
) : View.OnClickListener {
    override fun onClick(view: View) {
        context.owner.leave()
    }
}
