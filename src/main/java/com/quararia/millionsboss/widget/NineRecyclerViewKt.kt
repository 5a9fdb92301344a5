/*
 * Adds a nineRecyclerView builder so Anko layout code can create and configure the grid inline.
 */
@file:JvmName("NineRecyclerViewKt")

package com.quararia.millionsboss.widget

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

fun ViewManager.nineRecyclerView(theme: Int = 0, init: NineRecyclerView.() -> Unit): NineRecyclerView {
    return ankoView({ NineRecyclerView(it) }, theme, init)
}
