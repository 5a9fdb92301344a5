/*
 * Builds the order detail screen's view tree with Anko. A pull-to-refresh list fills the height
 * left above a bottom action bar, and a transparent toolbar is laid over the top of both.
 * createView assigns every lateinit field as it goes, so callers can reach the list, the refresh
 * layout and the action labels only after it has run. The action bar starts hidden, and its
 * height, button sizes, margins and corner radii all scale by wProportion.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.black
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.gone
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.backgroundColor

class OrderDetailActivityUI: AnkoComponent<Any> {

    /**
     * These fields are set inside createView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var srl: SmartRefreshLayout
    lateinit var rcv: RecyclerView
    lateinit var tvLogistics: TextView
    lateinit var tvReceipt: TextView
    lateinit var tvCancel: TextView
    lateinit var tvGoPay: TextView
    lateinit var hlBottom: LinearLayout

    override fun createView(ui: AnkoContext<Any>): View {
        return with(ui){
            // Children of a relative layout stack in the order they are added, so the toolbar
            // added last draws over the top of the list.
            relativeLayout {

                verticalLayout{

                    // A height of 0 with weight 1 makes the refresh layout take whatever height
                    // the bottom bar leaves. While the bar is gone, that is the full height of the
                    // screen.
                    srl = ankoView({ SmartRefreshLayout(it) }, 0) {
                        rcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            // A vertical linear layout manager is set here because a RecyclerView
                            // without one lays out no items.
                            layoutManager = LinearLayoutManager(ui.ctx)
                        }
                    }.lparams(matchParent, 0, 1f)

                    // The bar starts gone, so it takes no space until the code that shows the
                    // order's actions makes it visible.
                    hlBottom = horizontalLayout {
                        gone()
                        // RIGHT gravity packs the buttons against the right edge, and each one is
                        // followed by a 26-unit right margin.
                        gravity = Gravity.RIGHT

                        tvLogistics = Text(28, content = "查看物流"){
                            centerInParent()
                            textColor = changeAlpha(black, 0.7f)
                            bgHelper {
                                strokeWidth = 1
                                strokeColor = changeAlpha(black, 0.4f)
                                solidColor = changeAlpha(white, 0f)
                                // A radius of 33 units is half the 66-unit button height, so both
                                // ends are fully rounded into a pill. The fully transparent fill
                                // leaves only the thin outline visible.
                                radius = wProportion * 33
                            }
                        }.lparams((wProportion * 180).toInt(), (wProportion * 66).toInt()){
                            rightMargin = (wProportion * 26).toInt()
                        }

                        tvReceipt = Text(28, content = "确认收货"){
                            centerInParent()
                            textColor = changeAlpha(black, 0.7f)
                            bgHelper {
                                strokeWidth = 1
                                strokeColor = changeAlpha(black, 0.4f)
                                solidColor = changeAlpha(white, 0f)
                                radius = wProportion * 33
                            }
                        }.lparams((wProportion * 180).toInt(), (wProportion * 66).toInt()){
                            rightMargin = (wProportion * 26).toInt()
                        }

                        tvCancel = Text(28, content = "取消订单"){
                            centerInParent()
                            textColor = changeAlpha(black, 0.7f)
                            bgHelper {
                                strokeWidth = 1
                                strokeColor = changeAlpha(black, 0.4f)
                                solidColor = changeAlpha(white, 0f)
                                radius = wProportion * 33
                            }
                        }.lparams((wProportion * 180).toInt(), (wProportion * 66).toInt()){
                            rightMargin = (wProportion * 26).toInt()
                        }

                        // The pay button differs from the three outlined ones: it has a solid red
                        // fill, no stroke, white text at 0.8 alpha and a narrower 150-unit width.
                        tvGoPay = Text(28, content = "去支付"){
                            centerInParent()
                            textColor = changeAlpha(white, 0.8f)
                            bgHelper {
                                solidColor = getColor("#FF3B30")
                                radius = wProportion * 33
                            }
                        }.lparams((wProportion * 150).toInt(), (wProportion * 66).toInt()){
                            rightMargin = (wProportion * 26).toInt()
                        }

                    }.lparams(matchParent, (wProportion * 104).toInt())

                }.lparams(matchParent, matchParent)

                // The layout params are set in the factory because this view gets no lparams call.
                // Its width fills the parent and its height is a fixed 48 dp.
                ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                    fitsSystemWindows = true
                    // A zero-alpha background and an empty title let the list show through under
                    // the toolbar.
                    backgroundColor = changeAlpha(white, 0f)
                    title = ""
                }

            }
        }
    }
}
