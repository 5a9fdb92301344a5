// Stand-in for Anko's org.jetbrains.anko.cardview.v7 (Anko is not on Maven Central): the cardView builder.
package org.jetbrains.anko.cardview.v7

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/**
 * Unlike Anko's _CardView, no lparams overload here copies a source LayoutParams.
 */
open class _CardView(ctx: Context) : CardView(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.cardView(theme: Int = 0, init: _CardView.() -> Unit = {}): CardView = ankoView(::_CardView, theme, init)
