/*
 * Builds a fixed-size panel: a frame holding one vertical column with a text row, a 1-pixel
 * divider, a rounded "add" row and a list that fills the rest of the column. The column is 750 by
 * 702 times wProportion, and every other size is also a multiple of wProportion except the
 * divider. createView stores the text views, the add row and the list in lateinit fields so the
 * caller can fill and wire them after inflation.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.bgBottomDialog
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.white28Text
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import com.quararia.millionsboss.utils.recyclerView

class AnchorGoodsFragmentUI : AnkoComponent<Context> {
    /**
     * These four fields are assigned only inside createView, so reading any of them before
     * createView has run throws UninitializedPropertyAccessException.
     */
    lateinit var rcv: RecyclerView
    lateinit var hlAdd: LinearLayout
    lateinit var tvAdd: TextView
    lateinit var tvNum: TextView

    override fun createView(ui: AnkoContext<Context>): View =
            with(ui) {
                frameLayout {
                    verticalLayout {
                        bgBottomDialog()
                        // tvNum is created with no text, so the caller has to fill it in.
                        tvNum = white28Text {
                            leftPadding = (wProportion*30).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }.lparams(matchParent, (wProportion*88).toInt())
                        // The height is a raw 1 pixel and is not scaled by wProportion.
                        transparentline().lparams(matchParent, 1)

                        hlAdd = horizontalLayout {
                            gravity = Gravity.CENTER
                            bgHelper {
                                // The fill is white at 0.3 alpha, so the column background shows
                                // through the button.
                                solidColor = white.changeAlpha(0.3f)
                                // The radius is 34, half of the row height of 68, so both ends are
                                // fully rounded.
                                setRadius(wProportion*34f)
                            }
                            tvAdd = white28Text ("添加商品") {
                                leftDrawable(R.mipmap.icon_goods_add, 26,26,26)
                            }.lparams()
                        }.lparams((wProportion*638).toInt(), (wProportion*68).toInt()) {
                            // verticalMargin puts 20 above and 20 below, so the row uses 68 + 40 =
                            // 108 units of the column's height.
                            verticalMargin = (wProportion*20).toInt()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        // This is the last child and its height is matchParent, so it gets the
                        // height left in the column after the rows above it.
                        rcv = recyclerView {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            layoutManager = LinearLayoutManager(ui.ctx)
                        }.lparams(matchParent, matchParent)
                    }.lparams((wProportion*750).toInt(), (wProportion*702).toInt())
                }
            }
}
