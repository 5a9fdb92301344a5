/*
 * Builds the gift-sending screen as an Anko view tree whose bottom panel holds a coin row, a
 * horizontal list and a quantity row. The panel has a fixed height and is pinned to the bottom of
 * a full-screen RelativeLayout. Its rows stack top to bottom: the coin text with a close view, the
 * RecyclerView, then a row with minus, count and plus views and a confirm button. An SVGA
 * animation view covers the whole root, above the panel. The lateinit fields keep references to
 * these views.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.wProportion
import com.opensource.svgaplayer.SVGAImageView
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class GiftActivityUI : AnkoComponent<Context> {
    /**
     * Each reference is assigned only while createView builds the tree, so reading one before
     * createView has run throws UninitializedPropertyAccessException.
     */
    lateinit var rcv: RecyclerView
    lateinit var tvJinbi: TextView
    lateinit var svg: SVGAImageView
    lateinit var tvNum: TextView
    lateinit var tvOk: ButtonView
    lateinit var ivClose: View
    lateinit var ivJian: View
    lateinit var ivJia: View

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            verticalLayout {
                // Only this bottom panel is painted black; the outer RelativeLayout gets no
                // background here, so the space above the 690-unit panel shows whatever lies
                // behind the root.
                backgroundColor = "#000000".color

                relativeLayout {
                    tvJinbi = Text(32, "#ffffff", "0") {
                        leftDrawable(R.mipmap.icon_jinbi, 38, 38, 10)
                    }.lparams {
                        leftMargin = 30.wProportion
                        centerVertically()
                    }

                    ivClose = view {
                        backgroundResource = R.mipmap.gif_close
                    }.lparams(50.wProportion, 50.wProportion) {
                        alignParentRight()
                        rightMargin = 30.wProportion
                        centerVertically()
                    }
                }.lparams(width = matchParent, height = 82.wProportion)

                // A theme of 0 makes ankoView build the RecyclerView with the context as it is,
                // without wrapping it in a themed context.
                rcv = ankoView({ RecyclerView(it) }, theme = 0) {
                    // Passing false keeps items in their normal order instead of reversing it.
                    layoutManager = LinearLayoutManager(ui.ctx, LinearLayoutManager.HORIZONTAL, false)
                }.lparams(width = matchParent, height = 496.wProportion)

                relativeLayout {
                    horizontalLayout {
                        gravity = Gravity.CENTER
                        Text(28, "#999999", "数量") {
                        }.lparams(wrapContent, wrapContent)

                        ivJian = view {
                            backgroundResource = R.mipmap.gif_jian
                        }.lparams(46.wProportion, 46.wProportion) {
                            leftMargin = 20.wProportion
                        }

                        // The count text starts at "1" in the styled box between the minus and
                        // plus views.
                        tvNum = Text(28, "#999999", "1") {
                            gravity = Gravity.CENTER
                            setShape("#000000", 6f, 2, "#FD1450")
                        }.lparams(60.wProportion, 60.wProportion) {
                            leftMargin = 20.wProportion
                        }

                        ivJia = view {
                            backgroundResource = R.mipmap.gif_jia
                        }.lparams(46.wProportion, 46.wProportion) {
                            leftMargin = 20.wProportion
                        }
                    }.lparams(-2, -2) {
                        centerVertically()
                        leftMargin = 30.wProportion
                    }

                    tvOk = ankoView({ ButtonView(it) }, theme = 0) {
                        setText("打赏", 34)
                    }.lparams(190.wProportion, 80.wProportion) {
                        alignParentRight()
                        rightMargin = 30.wProportion
                        centerVertically()
                    }
                }.lparams(width = matchParent, height = matchParent)
            }.lparams(width = matchParent, height = 690.wProportion) {
                alignParentBottom()
            }

            // As the last child added to the root RelativeLayout, the SVGA view is drawn above the
            // panel and covers the whole screen.
            svg = ankoView({ SVGAImageView(it) }, theme = 0) {
            }.lparams(width = matchParent, height = matchParent)
        }
    }
}
