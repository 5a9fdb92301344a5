package com.quararia.millionsboss.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha

/**
 * These top-level drawables are single shared instances, so any view using one shares its state
 * with every other view using it.
 */
val unSelectedDrawable: GradientDrawable = GradientDrawable().apply {
    setColor(Color.parseColor("#FFFFFF"))
    gradientType=GradientDrawable.RADIAL_GRADIENT
    cornerRadius=30f
}
val selectedDrawable: GradientDrawable = GradientDrawable().apply {
    setColor(Color.parseColor("#FF444A"))
    gradientType=GradientDrawable.RADIAL_GRADIENT
    cornerRadius=30f
}
val selectedDrawableHome: GradientDrawable = GradientDrawable().apply {
    setColor(Color.parseColor("#FFFFFF"))
    gradientType=GradientDrawable.LINEAR_GRADIENT
    // Sized 20 by 6 units scaled by wProportion. A corner radius of 3 units, half the height,
    // gives rounded ends.
    setSize((wProportion * 20).toInt(), (wProportion * 6).toInt())
    cornerRadius=wProportion * 3
}
val unSelectedDrawableHome: GradientDrawable = GradientDrawable().apply {
    // The same white as the selected state, at half opacity.
    setColor( Color.parseColor("#FFFFFF").changeAlpha(0.5f))
    gradientType=GradientDrawable.LINEAR_GRADIENT
    cornerRadius=wProportion * 3
    setSize((wProportion * 20).toInt(), (wProportion * 6).toInt())
}
