/*
 * Anko layout for a full-width white panel 352 design units tall that holds a SeekBar, inflated
 * from a layout resource and centred horizontally and vertically in a 544-wide container.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.includesView
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class SeekBarFragmentUI :AnkoComponent<Context> {
    /**
     * sb is set only in createView, so it must not be read before the view is built.
     */
    lateinit var sb: SeekBar
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            relativeLayout{
                // white panel with rounded top corners
                setShape(color = "#ffffff", radius = floatArrayOf(20f*wProportion,20f*wProportion,20f*wProportion,20f*wProportion,0f,0f,0f,0f))
                relativeLayout {
                    sb=includesView<SeekBar>(R.layout.seekbar)
                }.lparams(width=(544*wProportion).toInt()){
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, (352*wProportion).toInt())
        }
    }
}
