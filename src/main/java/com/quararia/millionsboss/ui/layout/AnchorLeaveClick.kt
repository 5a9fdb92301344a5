/*
 * A click listener that calls leave on the AnchorActivity owning the Anko context.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import org.jetbrains.anko.AnkoContext

class AnchorLeaveClick(private val context: AnkoContext<*>, private val ui: AnchorActivityUI) : View.OnClickListener {
    override fun onClick(view: View) {
        (context.owner as AnchorActivity).leave()
    }
}
