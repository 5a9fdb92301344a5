/*
 * Installs BulgeDrawable as the view's background, drawn on a software layer.
 */
package com.quararia.millionsboss.widget

import android.view.View
import androidx.core.view.ViewCompat

fun View.setBulgeDrawable() {
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, BulgeDrawable())
}
