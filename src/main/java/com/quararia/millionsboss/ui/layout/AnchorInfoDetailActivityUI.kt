/*
 * Builds a white full-screen RelativeLayout in which a pull-to-refresh container wraps a vertical
 * list. A title bar 88 times wProportion high holds a back icon and a centred title. The bar is
 * added after the refresh layout and is not placed below it, so it is drawn over the top of the
 * list. The refresh layout, the list, the bar, the back icon and the title are exposed through
 * lateinit fields that are set only when createView runs.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.smartRefreshLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.centerInParent
import com.quararia.millionsboss.utils.recyclerView

class AnchorInfoDetailActivityUI : AnkoComponent<Context> {
    lateinit var srl: SmartRefreshLayout
    lateinit var rcv: RecyclerView
    lateinit var rl: RelativeLayout
    lateinit var ivBack: ImageView
    lateinit var tvName: TextView
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            backgroundColor = white
            // The refresh layout fills the whole parent, so the list's first rows sit under the
            // title bar.
            srl = smartRefreshLayout {
                rcv = recyclerView {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Without a layout manager the RecyclerView would lay out no items.
                    layoutManager = LinearLayoutManager(ui.ctx)
                }
            }.lparams(matchParent, matchParent)
            rl = relativeLayout {
                ivBack = imageView {
                    leftPadding = (wProportion*30).toInt()
                    // CENTER_INSIDE only shrinks the icon when it is larger than the 78-wide view
                    // and keeps its aspect ratio.
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setOnClickListener {
                        // The back press happens only when the view's context is an Activity; with
                        // any other context the tap does nothing.
                        if(context is Activity){
                            (context as Activity).onBackPressed()
                        }
                    }
                    setImageResource(R.mipmap.icon_fh)
                }.lparams((wProportion*78).toInt(), matchParent) {
                    centerVertically()
                }
                tvName = Text(30, "#ffffff", "张三疯").lparams(wrapContent) {
                    // centerInParent centres the title across the whole bar, independent of the
                    // back icon's width.
                    centerInParent()
                }
            }.lparams(matchParent, (wProportion*88).toInt())
        }
    }
}
