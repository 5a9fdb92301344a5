/*
 * The coordinator calls onDependentViewChanged whenever the app bar moves, and the child's
 * background alpha follows the bar's scroll fraction.
 */
package com.quararia.millionsboss.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Behaviour for a title bar laid over a collapsing header: the bar's background is clear while the
 * header is open and turns opaque as the header scrolls away.
 */
class AlphaBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency is AppBarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val range = (dependency as AppBarLayout).totalScrollRange
        // Example: range 400 and top -100 give 0.25, which is alpha 63. With no scroll range the
        // bar is opaque.
        val fraction = if (range > 0) (-dependency.top.toFloat() / range).coerceIn(0f, 1f) else 1f
        // mutate keeps the alpha change from reaching other views that share the drawable. A view
        // without a background is left alone.
        child.background?.mutate()?.alpha = (fraction * 255).toInt()
        return false
    }
}
