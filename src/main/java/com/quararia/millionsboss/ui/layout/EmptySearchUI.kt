/*
 * Builds an empty-search placeholder: a RelativeLayout that fills its parent, with one square
 * image centred in it.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.imageView
import org.jetbrains.anko.relativeLayout

class EmptySearchUI : AnkoComponent<Context> {

    lateinit var tv: TextView
    lateinit var img: ImageView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {

        relativeLayout {

            // -1 is MATCH_PARENT, so the layout fills its parent on both axes.
            layoutParams = RelativeLayout.LayoutParams(-1, -1)

            img = imageView {
                setImageResource(R.mipmap.empty_search)
            }.lparams((wProportion * 480).toInt(), (wProportion * 480).toInt()) {
                centerInParent()
            }
        }
    }
}
