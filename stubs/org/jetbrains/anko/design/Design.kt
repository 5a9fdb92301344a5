// Stand-in for Anko's org.jetbrains.anko.design (Anko is not on Maven Central): coordinatorLayout and appBarLayout builders.
package org.jetbrains.anko.design

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/**
 * Unlike Anko, neither _CoordinatorLayout nor _AppBarLayout below has an lparams overload copying
 * a source LayoutParams.
 */
open class _CoordinatorLayout(ctx: Context) : CoordinatorLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: CoordinatorLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = CoordinatorLayout.LayoutParams(width, height).apply(init) }
}

open class _AppBarLayout(ctx: Context) : AppBarLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: AppBarLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = AppBarLayout.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.coordinatorLayout(theme: Int = 0, init: _CoordinatorLayout.() -> Unit = {}): CoordinatorLayout =
    ankoView(::_CoordinatorLayout, theme, init)

inline fun ViewManager.appBarLayout(theme: Int = 0, init: _AppBarLayout.() -> Unit = {}): AppBarLayout =
    ankoView(::_AppBarLayout, theme, init)
