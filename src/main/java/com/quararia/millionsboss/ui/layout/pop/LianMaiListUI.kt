/*
 * Builds a bottom sheet over a dimmed backdrop: a full-height RelativeLayout tinted black at 0.2
 * alpha holds a white vertical panel pinned to its bottom. The panel stacks a header row, a
 * divider and a RecyclerView. tvClose and rcv are assigned only during createView, and this class
 * sets no click listener or adapter on them.
 */
package com.quararia.millionsboss.ui.layout.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.recyclerView
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class LianMaiListUI : AnkoComponent<Context> {
    lateinit var tvClose: TextView
    lateinit var rcv: RecyclerView
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {
            // The width is a fixed 750 units, while the height follows the parent.
            lparams((wProportion * 750).toInt(), matchParent)
            backgroundColor = getColor("#000000").changeAlpha(0.2f)
            verticalLayout {
                backgroundColor = white
                relativeLayout {
                    Text(32, "#303133", "连麦申请列表") {

                    }.lparams(-2, -2) {
                        leftMargin = (wProportion * 30).toInt()
                        centerVertically()
                    }

                    tvClose = Text(32, "#303133", "关闭") {

                    }.lparams(-2, -2) {
                        rightMargin = (wProportion * 30).toInt()
                        centerVertically()
                        alignParentRight()
                    }
                }.lparams((wProportion * 750).toInt(), (wProportion * 88).toInt())
                // Divider line
                textView {
                    backgroundColor = getColor("#e5e5e5")
                }.lparams(matchParent, 1)
                rcv = recyclerView {
                    // This turns off the edge glow when the list is scrolled past either end.
                    overScrollMode=View.OVER_SCROLL_NEVER
                    // The LinearLayoutManager is built with no orientation argument, so it uses
                    // its default vertical orientation.
                    layoutManager= LinearLayoutManager(ui.ctx)
                }.lparams(matchParent, (wProportion * 564).toInt())
            }.lparams(matchParent,wrapContent){
                alignParentBottom()
            }
        }
    }
}
