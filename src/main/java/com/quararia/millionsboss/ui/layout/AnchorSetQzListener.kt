/*
 * A function-style view callback that forwards each call to setQz on the owning AnchorActivity.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import org.jetbrains.anko.AnkoContext

class AnchorSetQzListener(private val context: AnkoContext<*>, private val ui: AnchorActivityUI) : (View) -> Unit {
    /**
     * Any owner other than AnchorActivity makes this cast throw.
     */
    override fun invoke(view: View) = (context.owner as AnchorActivity).setQz()
}
