// Stand-in for Anko's org.jetbrains.anko.support.v4 (Anko is not on Maven Central): nestedScrollView, viewPager, Fragment.toast.
package org.jetbrains.anko.support.v4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.toast
import org.jetbrains.anko.wrapContent

/**
 * Unlike Anko's _NestedScrollView, no lparams overload here copies a source LayoutParams.
 */
open class _NestedScrollView(ctx: Context) : NestedScrollView(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _ViewPager(ctx: Context) : ViewPager(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ViewGroup.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = ViewGroup.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.nestedScrollView(theme: Int = 0, init: _NestedScrollView.() -> Unit = {}): NestedScrollView =
    ankoView(::_NestedScrollView, theme, init)

inline fun ViewManager.viewPager(theme: Int = 0, init: _ViewPager.() -> Unit = {}): ViewPager = ankoView(::_ViewPager, theme, init)

fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)
