// Stand-in for Anko's org.jetbrains.anko.recyclerview.v7 (Anko is not on Maven Central): the recyclerView builder.
package org.jetbrains.anko.recyclerview.v7

import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.custom.ankoView

/**
 * Unlike Anko, init gets a plain RecyclerView, with no lparams.
 */
inline fun ViewManager.recyclerView(theme: Int = 0, init: RecyclerView.() -> Unit = {}): RecyclerView =
    ankoView(::RecyclerView, theme, init)
