/*
 * Builds the live-list screen as a vertical stack of three parts: a toolbar, a pull-to-refresh
 * list, and a bottom bar for batch selection. The list area takes all height left over by the
 * toolbar and the bottom bar. The class keeps references to the toolbar, list, refresh layout,
 * bottom bar and its children, so the owning activity can wire up data and listeners after the
 * view is built. Every reference is filled inside createView, so that call must come before any of
 * them is read.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

/**
 * All fields are lateinit and are assigned only in createView, so reading any of them earlier
 * throws UninitializedPropertyAccessException.
 */
class MyLiveActivityUI : AnkoComponent<MyLiveActivity> {
    lateinit var bar: AnkoToolBar
    lateinit var rcv: RecyclerView
    lateinit var srl: SmartRefreshLayout

    lateinit var rl: RelativeLayout
    lateinit var cvAll: CheckView
    lateinit var tvAll: TextView
    lateinit var tvDeleteAll: TextView
    lateinit var cv: RelativeLayout

    override fun createView(ui: AnkoContext<MyLiveActivity>) = with(ui) {
        verticalLayout {
            // The toolbar has a fixed height of 48dp. Passing 0 as the theme keeps the parent
            // context's theme.
            bar = ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                title = "我的直播"
                rightText = "管理"
            }

            srl= ankoView({ SmartRefreshLayout(it) }, 0) {
                rcv = ankoView({ RecyclerView(it).apply { overScrollMode = RecyclerView.OVER_SCROLL_NEVER } }, 0) {
                    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    layoutManager = LinearLayoutManager(ctx)

                }
            }.lparams(matchParent, 0) {
                // A height of 0 with weight 1 lets the refresh layout fill whatever space the 48dp
                // toolbar and the 88-unit bottom bar leave, which keeps the bottom bar pinned to
                // the bottom edge.
                weight = 1f
            }

            rl=relativeLayout {
                cvAll=ankoView({ CheckView(it) }, 0) {
                    setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                }.lparams(44.wProportion, 44.wProportion) {
                    centerVertically()
                    leftMargin = 30.wProportion
                }
                tvAll=Text(28,"#303133","全选"){

                }.lparams(){
                    centerVertically()
                    // The check view spans 30 to 74 units from the left edge (margin 30 plus width
                    // 44), so a left margin of 86 leaves a 12-unit gap before this label.
                    leftMargin=86.wProportion
                }

                // This is an empty 300×88 container with no alignment rules, so the RelativeLayout
                // places it at its top-left corner.
                cv=relativeLayout {
                }.lparams( 300.wProportion,88.wProportion)

                tvDeleteAll=Text(24,"#ffffff","批量删除"){
                    centerInParent()
                    setShape("#F31616", wProportion * 8)
                }.lparams(142.wProportion,44.wProportion){
                    centerVertically()
                    alignParentRight()
                    rightMargin=30.wProportion
                }
            }.lparams{
                // The bottom bar height matches the 88-unit height of the empty container above.
                height=88.wProportion
                width=matchParent
            }
        }
    }
}
