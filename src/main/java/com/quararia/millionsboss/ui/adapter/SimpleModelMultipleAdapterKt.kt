/*
 * Typed access to a view holder's UI.
 */
package com.quararia.millionsboss.ui.adapter

import czh.adapter.holer.AnkoViewHolder

inline fun <reified  T>  AnkoViewHolder.bind(itemType: Int? = null): T? {
    // Returns null when itemType is given and differs from the holder's type, or when ui is not a
    // T.
    return if (itemType != null && itemType != itemViewType) {

        null //不管类型如何，先跳过这个

    } else ui as? T
}
