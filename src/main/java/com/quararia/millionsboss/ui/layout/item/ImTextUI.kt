/*
 * Builds one full-width vertical container holding a single text view that has padding, a rounded,
 * semi-transparent dark background and a bottom margin. The text view is stored in tv while
 * createView runs, so tv can only be read after createView has been called. Before that, the
 * lateinit property throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout.item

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

class ImTextUI : AnkoComponent<Context>{

    /**
     * Assigned inside createView and exposed so the caller can set the text on the built view.
     */
    lateinit var tv :TextView

    override fun createView(ui: AnkoContext<Context>)= with(ui){
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            tv =  Text(28, "#FFFFFF") {
                // Padding scales with wProportion; for example, a factor of 1.5 gives 27 px on
                // every side.
                padding=(18 * wProportion).toInt()
                backgroundDrawable = GradientDrawable().apply {
                    // The gradient type is set, but setColor supplies one colour, so the drawable
                    // paints a solid fill.
                    setGradientType(GradientDrawable.LINEAR_GRADIENT)
                    setColor(getColor("#000000").changeAlpha(0.2f))
                    // setCornerRadius takes a float, so the scaled value is passed without the int
                    // conversion used for padding and margins.
                    setCornerRadius(28 * wProportion)
                }
            }.lparams{
                // The bottom margin separates stacked items when several of these views are
                // listed.
                bottomMargin = (10* wProportion).toInt()
            }
        }
    }
}
