/*
 * Kotlin shortcuts over BackgroundHelper: a DSL entry point that runs a configuration block and
 * builds at once, plus fixed-direction gradient presets.
 */
@file:JvmName("BackgroundHelperKt")

package com.quararia.millionsboss.utils

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * The block runs with the helper as receiver before build, so property assignments in it take
 * effect; the helper is returned, so later changes can be applied by calling build again.
 */
fun View.bgHelper(action: BackgroundHelper.() -> Unit): BackgroundHelper{
    BackgroundHelper.get(this).apply {
        action(this)
        build()
    }.apply {
        return this
    }
}

/**
 * Relies on the helper's default TOP_BOTTOM orientation.
 */
fun View.SetGradientTB(startColor: Int, endColor: Int, radius: Float? = null, radiusArray: FloatArray? = null) =
        BackgroundHelper.get(this)
                .setIsGradient(true)
                .setStartColor(startColor)
                .setEndColor(endColor)
                .setRadius(radius)
                .setRadiusArray(radiusArray)
                .build()

fun View.SetGradientLR(startColor: Int, endColor: Int, radius: Float? = null, radiusArray: FloatArray? = null) =
        BackgroundHelper.get(this)
                .setIsGradient(true)
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setStartColor(startColor)
                .setEndColor(endColor)
                .setRadius(radius)
                .setRadiusArray(radiusArray)
                .build()

fun View.setDefaultBackground() =
        SetGradientTB("#ffffff".getColor(), "#f7f7f7".getColor())
