/*
 * Builds one text bubble in code: a full-width vertical container holding a white text view on a
 * rounded black background whose colour goes through changeAlpha(0.2f). The view is kept in tv so
 * the caller can set its text.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ImFootTextUI : AnkoComponent<Context>{
    lateinit var tv: TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout = with(ui){
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            tv = Text(28, "#FFFFFF") {
                padding = (18 * wProportion).toInt()
                // Each bubble gets a new drawable. Its corner radius keeps the unrounded float 28
                // × wProportion, while the padding and margin are truncated to whole pixels.
                backgroundDrawable = GradientDrawable().apply {
                    gradientType = GradientDrawable.RECTANGLE
                    setColor(getColor("#000000").changeAlpha(0.2f))
                    cornerRadius = 28 * wProportion
                }
            }.lparams {
                // Leaves a gap of 10 × wProportion below the bubble inside its container.
                bottomMargin = (10 * wProportion).toInt()
            }
        }
    }
}
