/*
 * Builds a centred vertical pair of white labels, a larger bold one above a smaller one. setData
 * fills them in swapped order: for Pair(a, b), b goes to the top label tv1 and a goes below it in
 * tv2. The labels are lateinit, so setData must only be called after createView.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion

import kotlin.Pair

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class EndLiveUI: AnkoComponent<Context> {
    private lateinit var tv1:TextView
    private lateinit var tv2:TextView

    fun setData(pair: Pair<String, String>){
        tv1.text = pair.second
        tv2.text = pair.first
    }

    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        verticalLayout {
            // This sets the layout's own parameters, giving it a margin of 32 scaled units above
            // and below so that stacked rows are spaced apart.
            lparams(matchParent, wrapContent) {
                verticalMargin = (32 * wProportion).toInt()
            }
            gravity = Gravity.CENTER
            tv1 = Text(42, "#ffffff", isBold = true).lparams(wrapContent, wrapContent)
            tv2 = Text(28, "#ffffff").lparams(wrapContent, wrapContent) {
                // This leaves a small gap of 2 scaled units between the two labels.
                topMargin = (2 * wProportion).toInt()
            }
        }
    }
}
