/*
 * Builds a full-screen vertical screen with Anko's layout DSL: a 48dp toolbar on top, then an
 * inner vertical layout holding a scrolling list above a centered gradient button. createView
 * stores the created views in the lateinit fields, so it must run before any of them is read, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.quararia.millionsboss.ui.layout

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin

class ChooseGoodsActivityUI : AnkoComponent<Any> {

    /**
     * Holds the list and the button so both can be shown, hidden or reached together.
     */
    lateinit var vl: LinearLayout
    lateinit var tvOK: TextView
    lateinit var rcv: RecyclerView
    lateinit var bar: AnkoToolBar

    @SuppressLint("WrongConstant")
    override fun createView(ui: AnkoContext<Any>): View {
        return with(ui) {
            verticalLayout {
                bar = ankoView({ AnkoToolBar(it) }, 0) {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                    title = "选择商品"
                    rightText = "添加"
                }
                vl = verticalLayout {
                    rcv = ankoView({ RecyclerView(it) }, 0) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        layoutManager = LinearLayoutManager(ui.ctx)
                    }.lparams(matchParent, 0, 1.0f)
                    tvOK = Text(24, "#ffffff", "完成") {
                        // Sizes scale by wProportion; a radius of 39 units is half the button's
                        // 78-unit height, giving fully rounded ends.
                        SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 39)
                        gravity = Gravity.CENTER
                    }.lparams((wProportion * 490).toInt(), (wProportion * 78).toInt()) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        // Sets both the top and bottom margin, spacing the button from the list
                        // and the screen edge.
                        verticalMargin = (wProportion * 30).toInt()
                    }
                }.lparams(matchParent, matchParent){

                }
            }
        }
    }
}
