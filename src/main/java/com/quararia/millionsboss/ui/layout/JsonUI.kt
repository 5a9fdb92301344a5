/*
 * Builds a full-width vertical layout that holds one padded text view on a light rounded
 * background, with its spacing in multiples of wProportion. The caller sets the content through
 * tv, which is assigned only once createView has run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.utils.*

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.*

class JsonUI: AnkoComponent<Context> {

    lateinit var tv:TextView
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui) {
            verticalLayout {
                lparams(matchParent, wrapContent)
                Text(20, "#666666"){
                    padding=(wProportion * 20).toInt()
                    setShape("#f5f5f5", wProportion * 10)
                    tv = this

                }.lparams(matchParent, wrapContent){
                    bottomMargin = (wProportion * 20).toInt()
                }

            }
        }
    }
}
