/*
 * Anko DSL helpers. ankoView creates the view with the context, runs init on it and adds it to the
 * current parent. includesView inflates without a parent, and its cast throws if the layout's root
 * is not a T.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.custom.ankoView

/** ankoView for the builders that take no caller init: [init] holds the builder's own settings. */
inline fun <T : View> ViewManager.ankoNoInitView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T =
    ankoView(factory, theme, init)

inline fun ViewManager.smartRefreshLayout(theme: Int = 0, init: SmartRefreshLayout.() -> Unit) =
    ankoView({ SmartRefreshLayout(it) }, theme, init)

/** Inflates the layout [layoutId] and adds it here, typed as [T]. */
inline fun <reified T : View> ViewManager.includesView(layoutId: Int, init: T.() -> Unit = {}): T =
    ankoView({ LayoutInflater.from(it).inflate(layoutId, null) as T }, 0, init)

/** Shows [fragment] in the container [id], replacing what is there. */
fun FragmentActivity.replace(id: Int, fragment: Fragment) {
    // commit is not immediate: the fragment appears once the transaction runs. Committing after
    // the activity's state is saved throws IllegalStateException.
    supportFragmentManager.beginTransaction().replace(id, fragment).commit()
}
