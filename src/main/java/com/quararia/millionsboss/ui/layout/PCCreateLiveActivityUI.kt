/*
 * Builds, in code with Anko, the screen for starting a live stream from a computer: a fixed
 * toolbar, a scrolling body, and a start button pinned over the bottom. The body has a header with
 * a rounded cover image, name and two info lines, then a white panel. The panel holds a dashed box
 * with the stream address, the stream ID and their two copy buttons, followed by a link that
 * copies an address, instructions, and a link that opens a web page. Every view the activity must
 * fill in or wire up is stored in a lateinit field, and all of them are assigned only inside
 * createView. Sizes come from design numbers multiplied by wProportion or hProportion, so the
 * layout keeps its proportions across screens.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import czh.fast.lib.utils.fillIntentArguments
import czh.fast.lib.utils.setShape

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Used as an AnkoComponent with an untyped owner. Reading any field before createView has run
 * throws UninitializedPropertyAccessException, because each field is lateinit and assigned only
 * there.
 */
class PCCreateLiveActivityUI : AnkoComponent<Any> {

    lateinit var sv: ScrollView
    lateinit var ivCover: SimpleDraweeView
    lateinit var tvName: TextView
    lateinit var tvLiveType: TextView
    lateinit var tvType: TextView
    lateinit var tvUrl: TextView
    lateinit var tvLiveID: TextView
    /**
     * This class gives tvCopy1, tvCopy2 and bvOK no click handler, so the holder of the fields
     * attaches their behavior.
     */
    lateinit var tvCopy1: TextView
    lateinit var tvCopy2: TextView
    lateinit var bvOK: ButtonView

    /**
     * Returns the root RelativeLayout. Its children are added in drawing order, so the button
     * added last is drawn above the scroll view.
     */
    override fun createView(ui: AnkoContext<Any>) = with(ui){
        relativeLayout {
            backgroundColor = "#F4F3F3".getColor()
            // Passing 0 as the theme wraps no extra theme. Its 48dp height is matched by the
            // scroll view's topMargin of dip(48) further down, which keeps the content from
            // sliding under the toolbar.
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                backgroundColor = white
                title = "电脑端开播"
            }
            sv = scrollView {
                verticalLayout {
                    relativeLayout {
                        // The image hierarchy is configured once inside the factory. Scaling is
                        // center-crop, and the same drawable is used for the placeholder and for
                        // failure.
                        ivCover = ankoView({
                            SimpleDraweeView(it).apply {
                                hierarchy.apply {
                                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                    setPlaceholderImage(R.mipmap.pic_load)
                                    setFailureImage(R.mipmap.pic_load)
                                }
                            }
                        }, 0) {
                            load(debugUrl)
                        }.apply {
                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                            hierarchy.setFailureImage(R.mipmap.pic_load)
                            // The corner radius scales with width. With wProportion at 0.5, for
                            // example, the 12 radius becomes 6px and the 166 square becomes 83px.
                            hierarchy.setRoundingParams(RoundingParams().setCornersRadius(12 * wProportion))
                        }.lparams {
                            width = (166 * wProportion).toInt()
                            height = (166 * wProportion).toInt()
                            centerVertically()
                            leftMargin = (56 * wProportion).toInt()
                        }
                        // The left margin of 248 clears the cover, which is 56 of margin plus 166
                        // of width (222), leaving a gap of 26.
                        tvName = Text(32, "#000000", "直播名称直播名称", true, true).lparams {
                            leftMargin = (248 * wProportion).toInt()
                            rightMargin = (32 * wProportion).toInt()
                            topMargin = (70 * wProportion).toInt()
                        }
                        // The two info lines are stacked and held to the header's bottom edge,
                        // while tvName hangs from its top. This splits the 276-tall header between
                        // them.
                        verticalLayout {
                            tvLiveType = Text(content = "直播名称直播名称", textsize = 28, colorString = "#A3A3A3") {
                            }
                            tvType = Text(content = "直播名称直播名称", textsize = 28, colorString = "#A3A3A3")

                        }.lparams {
                            leftMargin = (248 * wProportion).toInt()
                            rightMargin = (32 * wProportion).toInt()
                            bottomMargin = (54 * wProportion).toInt()
                            alignParentBottom()
                        }
                    }.lparams {
                        width = matchParent
                        height = (276 * wProportion).toInt()
                    }
                    verticalLayout {
                        // The panel is sized to fill the rest of a 1624-tall design screen below
                        // the toolbar and header. With both proportions at 1 and dip(48) at 144px,
                        // that comes to 1624 - 144 - 276 = 1204px.
                        minimumHeight = (1624 * hProportion).toInt() - dip(48) - (276 * wProportion).toInt()
                        // only the top corners are rounded
                        setShape("#ffffff", radii = floatArrayOf(46f * wProportion, 46f * wProportion, 46f * wProportion, 46f * wProportion, 0f, 0f, 0f, 0f))
                        Text(colorString = "#494949", textsize = 24, content = "请复制以下信息") {
                            topPadding = (56 * wProportion).toInt()
                            leftPadding = (56 * wProportion).toInt()
                        }
                        relativeLayout {
                            backgroundDrawable = GradientDrawable().apply {
                                cornerRadius = 14 * wProportion
                                // GradientDrawable.setStroke with dash width and gap draws a
                                // dashed 3px border. The dashes scale with width while the stroke
                                // thickness does not.
                                setStroke(3, "#A7A7A7".getColor(), 6 * wProportion, 6 * wProportion)
                            }
                            Text(content = "rtmp地址：", colorString = "#BCBCBC", textsize = 24) {
                            }.lparams{
                                leftMargin = (28 * wProportion).toInt()
                                topMargin = (24 * wProportion).toInt()
                            }
                            // Placed at a left margin of 152 so it sits to the right of the
                            // address label on the same top row. It is capped at 358 wide and two
                            // lines, so a long address wraps instead of running under the copy
                            // button.
                            tvUrl = Text(content = "lanhuapp.com/web/#/item/project/board?", textsize = 24, colorString = "#BCBCBC",maxLine = 2) {
                            }.lparams((358 * wProportion).toInt(), (wrapContent)) {
                                topMargin = (24 * wProportion).toInt()
                                leftMargin = (152 * wProportion).toInt()
                            }
                            tvLiveID = Text(content = "直播流ID：23452",colorString = "#BCBCBC", textsize = 24) {
                            }.lparams((wrapContent), (wrapContent)) {
                                leftMargin = (28 * wProportion).toInt()
                                alignParentBottom()
                                bottomMargin = (28 * wProportion).toInt()
                            }
                            // This copy button is held to the bottom-right so it lines up with the
                            // stream ID row, which also hugs the bottom. Its bottom margin is 24
                            // against the ID's 28.
                            tvCopy2 = Text(content = "复制", textsize = 24, colorString = "#007AFF") {
                                centerInParent()
                                setShape("#ffffff", 12 * wProportion, 2, "#007AFF")
                            }.lparams(width = (84 * wProportion).toInt(), height = (48 * wProportion).toInt()) {
                                rightMargin = (28 * wProportion).toInt()
                                alignParentRight()
                                alignParentBottom()
                                bottomMargin = (24 * wProportion).toInt()
                            }
                            // This copy button shares the 24 top margin of the address row, so it
                            // sits level with tvUrl at the top-right.
                            tvCopy1 = Text(content = "复制", textsize = 24, colorString = "#007AFF") {
                                centerInParent()
                                setShape("#ffffff", 12 * wProportion, 2, "#007AFF")
                            }.lparams(width = (84 * wProportion).toInt(), height = (48 * wProportion).toInt()) {
                                rightMargin = (28 * wProportion).toInt()
                                alignParentRight()
                                topMargin = (24 * wProportion).toInt()
                            }
                        }.lparams {
                            width = matchParent
                            // The fixed height of 204 has to fit both rows. A tvUrl that wraps to
                            // two lines grows downward toward the bottom-anchored ID row.
                            height = (204 * wProportion).toInt()
                            topMargin = (14 * wProportion).toInt()
                            horizontalMargin = (56 * wProportion).toInt()
                        }
                        Text(colorString = "#007AFF", textsize = 24, content = "OBS下载地址") {
                            // A tap hands the download address to the copy helper rather than
                            // opening a browser.
                            throttleClicks {
                                ctx.copy("https://cdn-fastly.obsproject.com/downloads/OBS-Studio-25.0.8-Full-Installer-x64.exe")
                            }
                            topPadding = (16 * wProportion).toInt()
                            horizontalPadding = (56 * wProportion).toInt()
                        }
                        Text(colorString = "#494949", textsize = 24, content = "每次重新开播，请在这里复制新的rtmp地址和直播流ID到你的直播软件中\n当推流过程中发生卡顿，可以尝试重新复制rtmp地址和直播流ID到你的直播软件中\n说明：OBS是讲师进行直播推流使用的第三方软件，助教可配合网页/h5进行直播评论互动，详情操作") {
                            topPadding = (56 * wProportion).toInt()
                            horizontalPadding = (56 * wProportion).toInt()
                        }
                        Text(colorString = "#007AFF", textsize = 24, content = "OBS使用教程") {
                            throttleClicks {
                                // The address travels to WebActivity as the "url" extra.
                                // fillIntentArguments puts each pair into the intent's extras
                                // before ctx starts the activity.
                                val pairs = arrayOf<Pair<String, Any?>>("url" to "https://static.streamdocs.example/obs-tutor/")
                                val intent = Intent(ctx, WebActivity::class.java)
                                intent.fillIntentArguments(pairs)
                                ctx.startActivity(intent)
                            }
                            topPadding = (16 * wProportion).toInt()
                            horizontalPadding = (56 * wProportion).toInt()
                        }
                    }.lparams{
                        width = matchParent
                        height = matchParent
                    }
                }.lparams {
                    width = matchParent
                    height = matchParent
                }
            }.lparams {
                width = matchParent
                height = matchParent
                topMargin = dip(48)
            }
            bvOK = ankoView({ ButtonView(it) }, 0) {
                setText(text = "立即开播", size = 28)
            }.lparams(width = (638 * wProportion).toInt(), height = (88 * wProportion).toInt()) {
                bottomMargin = (40 * wProportion).toInt()
                centerHorizontally()
                alignParentBottom()
            }
        }
    }

}
