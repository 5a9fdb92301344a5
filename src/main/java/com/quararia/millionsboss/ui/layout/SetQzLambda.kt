/*
 * Click handler that calls setQz on the owning GoodsAnchorActivity, which is read from the
 * AnkoContext on each click.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class SetQzLambda(
    private val context: AnkoContext<GoodsAnchorActivity>,
    private val ui: GoodsAnchorActivityUI
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        context.owner.setQz()
    }
}
