// Stand-in for Anko's org.jetbrains.anko.constraint.layout (Anko is not on Maven Central): the constraintLayout builder.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/**
 * Unlike Anko's _ConstraintLayout, no lparams overload here copies a source LayoutParams.
 */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ConstraintLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = ConstraintLayout.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.constraintLayout(theme: Int = 0, init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    ankoView(::_ConstraintLayout, theme, init)
