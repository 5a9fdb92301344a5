/*
 * Builds a fixed-size bottom-dialog panel: a header row with a title label on the left and a count
 * label on the right, a one-pixel divider, then a vertical RecyclerView. Every size except the
 * divider is a design value multiplied by wProportion, so the panel scales with that factor. The
 * caller reads rcv and tvZuanShi after createView to fill the list and update the count.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.white28Text
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.verticalLayout

class MyGiftFragmentUI : AnkoComponent<Context> {

    /**
     * Both references are assigned only inside createView, so reading them before the view is
     * built throws UninitializedPropertyAccessException.
     */
    lateinit var rcv: RecyclerView
    lateinit var tvZuanShi: TextView

    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        verticalLayout {
            bgBottomDialog()
            // The height of 570 equals the 96 header plus the 473 list, both scaled the same way;
            // only the divider's single raw pixel sits outside that sum.
            layoutParams = LinearLayout.LayoutParams((750 * wProportion).toInt(), (570 * wProportion).toInt())
            relativeLayout {
                white28Text("我的礼物") {
                    centerInParent()
                    leftDrawable(R.mipmap.gift_liwu, 76, 74, 2)
                    leftPadding = (38 * wProportion).toInt()
                }.lparams {
                    centerVertically()
                }

                // The label is kept so its initial "0" text can be replaced later.
                tvZuanShi =
                    white28Text("0") {
                        centerInParent()
                        leftDrawable(R.mipmap.gift_zuanshi, 76, 74, 2)
                        rightPadding = (38 * wProportion).toInt()
                    }.lparams {
                        alignParentRight()
                        centerVertically()
                    }
            }.lparams(width = matchParent, height = (96 * wProportion).toInt())

            transparentline().lparams(width = matchParent, height = 1)
            rcv =
                    recyclerView {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        // A RecyclerView lays out nothing until it has a layout manager; this one
                        // gives a vertical list.
                        layoutManager = LinearLayoutManager(ui.ctx)
                    }.lparams(width = matchParent, height = (473 * wProportion).toInt())


        }
    }
}
