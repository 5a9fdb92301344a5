/*
 * Builds rounded backgrounds that change with view state: a grey pressed/normal background applied
 * to a view, and a pair of pill shapes that differ by selected state.
 */
package com.quararia.millionsboss.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.backgroundDrawable

fun View.setStateListDrawable() {
    val normalDrawable = GradientDrawable().apply {
        setColor(Color.parseColor("#F4F4F4"))
        cornerRadius = wProportion * 3
    }
    val pressDrawable = GradientDrawable().apply {
        setColor(Color.parseColor("#E7E7E7"))
        cornerRadius = wProportion * 3
    }
    backgroundDrawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
        // StateListDrawable picks the first entry whose states match, so the empty state set must
        // come last as the fallback; placed first, it would match every state and the pressed look
        // would never show.
        addState(intArrayOf(), normalDrawable)
    }
}

fun getBannerDrawable(): StateListDrawable {
    val normalDrawable = GradientDrawable().apply {
        // The intrinsic size is wProportion*20 by wProportion*6, truncated to Int; if wProportion
        // were 1.5, that gives 30 by 9.
        setSize((wProportion * 20).toInt(), (wProportion * 6).toInt())
        setColor(changeAlpha(Color.parseColor("#FFFFFF"), 0.5f))
        cornerRadius = wProportion * 3
    }
    val pressDrawable = GradientDrawable().apply {
        setColor(Color.parseColor("#FFFFFF"))
        cornerRadius = wProportion * 3
        setSize((wProportion * 20).toInt(), (wProportion * 6).toInt())
    }
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), pressDrawable)
        addState(intArrayOf(), normalDrawable)
    }
}
