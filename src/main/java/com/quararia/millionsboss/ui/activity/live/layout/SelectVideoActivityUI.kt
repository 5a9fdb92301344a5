/*
 * Builds a picker screen from a vertical stack: an image view, a horizontal strip of items, and a
 * bottom bar holding a delete label on the left and a confirm button on the right. The owner reads
 * the exposed references after createView to bind the list and handle taps.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

/**
 * Typed on Any, so any owner can inflate it. The fields are assigned only during createView.
 */
class SelectVideoActivityUI : AnkoComponent<Any> {
    lateinit var iv1: ImageView
    lateinit var rcv: RecyclerView
    lateinit var tvDelete: TextView
    lateinit var tvOK: ButtonView

    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            iv1 = imageView {  }

            rcv = ankoView({ RecyclerView(it).apply { overScrollMode = RecyclerView.OVER_SCROLL_NEVER } }, 0) {
                // A horizontal orientation with reverseLayout false lays items out left to right
                // inside a fixed 300-unit-tall strip.
                layoutManager = LinearLayoutManager(ctx,RecyclerView.HORIZONTAL,false)
            }.lparams(matchParent,300.wProportion)

            relativeLayout {
                tvDelete=Text(32,"#ffffff","删除"){
                    leftDrawable(R.mipmap.btn_vd_delete,32,34,6)
                }.lparams {
                    centerVertically()
                    leftMargin=30.wProportion
                }

                tvOK=ankoView({ ButtonView(it) }, 0) {
                    setText("确定",34)
                }.lparams(200.wProportion,80.wProportion) {
                    centerVertically()
                    alignParentRight()
                    rightMargin = 30.wProportion
                }
            }.lparams(matchParent,132.wProportion)
        }
    }
}
