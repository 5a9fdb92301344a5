/*
 * Builds a vertical layout holding one ButtonView, sized from wProportion and kept in tvg for
 * callers.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.LinearLayout
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.wProportion
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.verticalLayout

class TestDialogFragmentFragmentUI : AnkoComponent<Context> {
    
    /**
     * Set only inside createView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvg: ButtonView
    
    override fun createView(ui: AnkoContext<Context>): LinearLayout {

        return with(ui) {

            verticalLayout {

                tvg = ankoView({ ButtonView(it) }, theme = 0) {
                    setText("关闭", 34)
                }.lparams((600 * wProportion).toInt(), (60 * wProportion).toInt())

            }

        }
    }


}
