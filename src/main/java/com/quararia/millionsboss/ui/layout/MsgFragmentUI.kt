/*
 * Builds the message screen's view tree with Anko and returns it without attaching data or
 * listeners. A 330-unit header stacks a full-size background image, a centred title and a 136-unit
 * strip along its bottom edge. The strip holds two equal 375-unit tiles, each an icon with a small
 * round marker and a label, split by a thin divider. Below the header is a 108-unit row with an
 * avatar, a name and an arrow. Every size is a design-unit count multiplied by wProportion, so the
 * layout scales with that factor.
 */
package com.quararia.millionsboss.ui.layout

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.transparentline
import com.quararia.millionsboss.utils.white28Text
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * The type parameter is Any, so any owner can inflate this layout. The code sets no view ids and
 * no click handlers.
 */
class MsgFragmentUI : AnkoComponent<Any> {
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            relativeLayout {
                view {
                    // This view is the first child, so RelativeLayout draws it underneath the
                    // title and the tile strip that follow.
                    backgroundResource = R.mipmap.bg_msg
                }.layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
                Text(32, "#ffffff", "消息").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    // The title's top margin is 96 units. With wProportion at 1.0 it sits 96 px
                    // from the header's top, which is well above the 136-unit strip pinned to the
                    // bottom of the 330-unit header.
                    topMargin = (wProportion * 96).toInt()
                }
                relativeLayout {
                    horizontalLayout {
                        // Combining both gravities centres the icon box and its label as a group
                        // inside the 375-unit half.
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        relativeLayout {
                            view {
                                backgroundResource = R.mipmap.msg_xitong
                            }.layoutParams = RelativeLayout.LayoutParams((wProportion * 48).toInt(), (wProportion * 48).toInt()).apply {
                                addRule(RelativeLayout.CENTER_IN_PARENT)
                            }
                            // small round marker at the top-right of the icon
                            textView {
                                // A 10-unit square with a corner radius of 5 units renders as a
                                // full circle.
                                setShape("#ffffff", wProportion * 5)
                            }.layoutParams = RelativeLayout.LayoutParams((wProportion * 10).toInt(), (wProportion * 10).toInt()).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }.layoutParams = LinearLayout.LayoutParams((wProportion * 58).toInt(), (wProportion * 58).toInt())
                        white28Text("系统消息") {}
                    }.layoutParams = RelativeLayout.LayoutParams((wProportion * 375).toInt(), matchParent)
                    // The divider is 2 raw pixels wide, not scaled, and 56 units tall. It is
                    // centred, so it falls on the seam between the two 375-unit halves.
                    transparentline().layoutParams = RelativeLayout.LayoutParams(2, (wProportion * 56).toInt()).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    horizontalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        relativeLayout {
                            view {
                                backgroundResource = R.mipmap.msg_kaibo
                            }.layoutParams = RelativeLayout.LayoutParams((wProportion * 48).toInt(), (wProportion * 48).toInt()).apply {
                                addRule(RelativeLayout.CENTER_IN_PARENT)
                            }
                            // small round marker at the top-right of the icon
                            textView {
                                setShape("#ffffff", wProportion * 5)
                            }.layoutParams = RelativeLayout.LayoutParams((wProportion * 10).toInt(), (wProportion * 10).toInt()).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }.layoutParams = LinearLayout.LayoutParams((wProportion * 58).toInt(), (wProportion * 58).toInt())
                        white28Text("开播消息") {}
                    }.layoutParams = RelativeLayout.LayoutParams((wProportion * 375).toInt(), matchParent).apply {
                        // The first half has no alignment rule and stays on the left. This rule
                        // pushes the second half to the right edge.
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                }.layoutParams = RelativeLayout.LayoutParams(matchParent, (wProportion * 136).toInt()).apply {
                    // The strip is anchored to the bottom of the header, so the background stays
                    // visible above it.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 330).toInt())
            relativeLayout {
                view {
                    backgroundResource = R.mipmap.msg_wsxzs
                }.layoutParams = RelativeLayout.LayoutParams((wProportion * 66).toInt(), (wProportion * 66).toInt()).apply {
                    // The avatar spans 30 to 96 units from the left edge.
                    leftMargin = (wProportion * 30).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                Text(28, "#4D4D4D", "万商小助手").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                    // With its margin at 100 units, the name starts 4 units after the avatar ends.
                    leftMargin = (wProportion * 100).toInt()
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                Text(28, "#C0C0C0", "") {
                    // Only the icon_next drawable is placed on this text's right side, giving the
                    // row its trailing arrow.
                    rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                }.layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    // The arrow mirrors the avatar's 30-unit inset from the opposite edge.
                    rightMargin = (wProportion * 30).toInt()
                }
            }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 108).toInt())
        }
    }
}
