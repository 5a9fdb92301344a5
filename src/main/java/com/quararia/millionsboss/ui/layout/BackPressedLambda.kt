/*
 * Forwards a click on any view to the owning activity's onBackPressed, so the view behaves like
 * the back button; the clicked view is ignored.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class BackPressedLambda(
    private val context: AnkoContext<GoodsAnchorActivity>,
    private val ui: GoodsAnchorActivityUI
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        context.owner.onBackPressed()
    }
}
