/*
 * Gives the view a software layer and sets a new TypeDrawable as its background.
 */
@file:JvmName("TypeDrawableKt")

package com.quararia.millionsboss.widget

import android.view.View
import androidx.core.view.ViewCompat

fun View.setTypeDrawable() {
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, TypeDrawable())
}
