/*
 * Builds a live broadcast screen in code with Anko. A full-screen texture layer sits at the back,
 * with a top bar above it holding a name, a count and a row of five round avatars. A right-hand
 * icon column, gift, welcome and chat overlays, and four small texture tiles are all stacked from
 * a bottom bar that holds an input field and six labels. On top come a start panel, a full-screen
 * SVGA view and a centered image. createView assigns every lateinit field and fills the three
 * arrays, and many views start invisible or gone until shown from outside.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.W
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.marqueeTextView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.recyclerView
import com.quararia.millionsboss.utils.simpleDraweeView
import com.quararia.millionsboss.widget.giftLinearLayout
import com.quararia.millionsboss.utils.svgAImageView
import com.quararia.millionsboss.widget.GiftLinearLayout
import com.opensource.svgaplayer.SVGAImageView

import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.statusBarHeight

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.textureView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Keeps references to the views it builds so other code can update them. Each lateinit field is
 * set only inside createView, and reading one before that throws
 * UninitializedPropertyAccessException.
 */
class AnchorActivityUI : AnkoComponent<Any> {

    lateinit var tvName: TextView

    lateinit var tvNum: TextView

    lateinit var rightRL: LinearLayout

    lateinit var welcomeRL: LinearLayout

    lateinit var top5QzRcv: RecyclerView

    lateinit var tvNumber: TextView

    lateinit var ivQiangZhan: View

    lateinit var IvGwc: View

    lateinit var IvEwm: View

    lateinit var et: TextView

    lateinit var pactLayout: LinearLayout

    lateinit var tvJoinName: TextView

    lateinit var tvGo: TextView

    lateinit var svg: SVGAImageView

    lateinit var tvStar: TextView

    lateinit var gif: GiftLinearLayout

    lateinit var ivPlayer: View

    lateinit var IMRcv: RecyclerView

    lateinit var buttonRl: RelativeLayout

    /**
     * Label slots for the bottom bar, filled in left-to-right display order by createView. They
     * stay null until then, so callers need null-safe access.
     */
    val tvs = arrayOfNulls<TextView>(6)

    /**
     * Index 0 is the full-screen back layer. Indexes 1 to 4 are the four small tiles above the
     * bottom bar, left to right.
     */
    val ttvs = arrayOfNulls<TextureView>(5)

    /**
     * Avatar slots for the top row, indexed opposite to position: tops[4] sits at the row's left
     * edge and tops[0] furthest right, 248 from the start.
     */
    val tops = arrayOfNulls<SimpleDraweeView>(5)

    /**
     * Children of the root RelativeLayout are drawn in the order they are added, so the order
     * below is also the stacking order. ttvs[0] is furthest back, and svg and ivPlayer, added
     * last, cover everything else. Moving a block changes what overlaps what.
     */
    override fun createView(ui: AnkoContext<Any>)=ui.run { relativeLayout {
        backgroundColor = "#CECDCB".getColor()
//            背景
        ttvs[0] = textureView {
        }.lparams(matchParent, matchParent)

//        顶部的布局
        relativeLayout {
            // Title block, 192 wide and 80 high and vertically centered in the top bar. The name
            // runs along its top, and tvStar is pinned to its bottom edge.
            relativeLayout {
//            标题栏
                bgHelper { }
                tvName = marqueeTextView(24, "#ffffff") {
                }.lparams(126.W, -2) {
                    leftMargin = 30f.W
                }
                tvStar =
                    Text(20, "#ffffff", "0") {
                        typeface = Typeface.DEFAULT_BOLD
                    }.lparams(-2, -2) {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        leftMargin = 30f.W
                        bottomMargin = 6
                    }
            }.lparams(192.W, 80f.W) {
                leftMargin = 30f.W
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            view {
                backgroundResource = R.mipmap.fanzhuan
                // Gets both the context and this UI so it can reach the views above. It is wired
                // through throttleClicks, unlike the close button below, which uses a plain click
                // listener.
                throttleClicks(onNext = AnchorSetQzListener(ui, this@AnchorActivityUI))
            }.lparams(48f.W, 48f.W) {
                // Both icons are 48 wide and pinned to the right edge, so right margins of 88 and
                // 20 leave a gap of 88 - 20 - 48 = 20 between them.
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                rightMargin = 88.W
            }
            view {
                backgroundResource = R.mipmap.icon_close
                // Asks to end the live (AnchorActivity.leave), which then opens the end screen.
                setOnClickListener(AnchorLeaveClick(ui, this@AnchorActivityUI))
            }.lparams(48f.W, 48f.W) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                rightMargin = 20f.W
            }
            // Each avatar is 60 wide and placed by a left margin stepping by 62 (0, 62, 124, 186,
            // 248), leaving a gap of 2. All five start invisible, which keeps their space, and
            // show the same placeholder image both while loading and on failure.
            relativeLayout {
                tops[4] = simpleDraweeView {
                    invisible()
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams(60f.W, 60f.W) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
                tops[3] = simpleDraweeView {
                    invisible()
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams(60f.W, 60f.W) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = 62.W
                }
                tops[2] = simpleDraweeView {
                    invisible()
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams(60f.W, 60f.W) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = 124.W
                }
                tops[1] = simpleDraweeView {
                    invisible()
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams(60f.W, 60f.W) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = 186.W
                }
                tops[0] = simpleDraweeView {
                    invisible()
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply { roundAsCircle = true }
                }.lparams(60f.W, 60f.W) {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = 248.W
                }
                // Added after the avatars, so where its start at 268 overlaps the last avatar,
                // which spans 248 to 308, it draws above it.
                tvNum =
                    Text(20, "#ffffff", "0") {
                        typeface = Typeface.DEFAULT_BOLD
                    }.lparams(-2, 60f.W) {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = 268f.W
                    }
            }.lparams(-2, 66.W) {
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = 268f.W
            }

        }.lparams(-1, -2) {
            // Pushes the whole top bar below the status bar height plus 20, so it does not sit
            // under the system icons.
            topMargin = ui.ctx.statusBarHeight() + 20f.W
        }
        // The default lparams give wrap-content size, so its height follows its items. It starts
        // 250 from the top, below the title bar.
        top5QzRcv = recyclerView {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(ui.ctx)
        }.lparams {
            leftMargin = 16f.W
            topMargin = 250.W
        }
        // Every icon starts gone, so the column takes no height until one is made visible. Visible
        // icons stack in this order with 30 below each.
        rightRL = verticalLayout {
            ivQiangZhan = view {
                backgroundResource = R.mipmap.gz_qiangzhan
                gone()
            }.lparams(100f.W, 100f.W) {
                bottomMargin = 30f.W
            }
            IvGwc = view {
                backgroundResource = R.mipmap.gz_gouwuche
                gone()
            }.lparams(80f.W, 80f.W) {
                bottomMargin = 30f.W
            }
            IvEwm = view {
                backgroundResource = R.mipmap.gz_erweima
                gone()
            }.lparams(80f.W, 80f.W) {
                bottomMargin = 30f.W
            }
        }.lparams {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            topMargin = 218.W
            rightMargin = 30f.W
        }

//礼物特效
        gif = giftLinearLayout {
            // Auto play starts as soon as the view is built, before any gift is added.
            startAutoPlay()
        }.lparams(matchParent, 390.W) {
            // Bottom margins stack the overlays above the bar, which is 140 * hProportion
            // tall. The tiles sit directly on the bar. The chat list starts at bar + 190 and is
            // 300 tall, so it ends at bar + 490. The welcome strip starts at bar + 500 and is 48
            // tall. The gifts start at bar + 568, which leaves a gap of 20 above the welcome
            // strip. Changing one of these offsets means rechecking the others.
            bottomMargin = (140f * hProportion).toInt() + 500f.W + 68.W
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

//欢迎加入
        welcomeRL = linearLayout {
            // Starts invisible rather than gone, so it keeps its place in the layout. tvJoinName
            // begins empty, and the strip's wrap-content width grows to fit whatever name is set
            // later.
            orientation = LinearLayout.HORIZONTAL
            invisible()
            bgHelper { }
            horizontalPadding = 24.W
            gravity = Gravity.CENTER
            Text(28, "#ffffff", "欢迎").lparams(-2, -2) {
                rightMargin = 10.W
            }
            tvJoinName = Text(28, "#E22B00", "").lparams(-2, -2)
        }.lparams(wrapContent, 48f.W) {
            leftMargin = 30f.W
            bottomMargin = (140f * hProportion).toInt() + 500f.W
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

//        聊天
        IMRcv = recyclerView {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(ui.ctx).apply {
                // stackFromEnd fills the list from its bottom edge. With few messages they sit
                // next to the input bar, and new lines appear at the bottom.
                stackFromEnd = true
            }
        }.lparams(504.W, 300.W) {
            leftMargin = 30f.W
            bottomMargin = (140f * hProportion).toInt() + 190.W
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        // Four 159-square tiles standing on the bottom bar. Left margins 30, 207 and 384 step by
        // 177, which is 159 plus a gap of 18. The fourth is pinned to the right with a margin of
        // 30 instead, so its gap to the third depends on screen width.
        ttvs[1] = textureView {
        }.lparams(159f.W, 159f.W) {
            leftMargin = 30f.W
            bottomMargin = (140f * hProportion).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        ttvs[2] = textureView {
        }.lparams(159f.W, 159f.W) {
            leftMargin = 207.W
            bottomMargin = (140f * hProportion).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        ttvs[3] = textureView {
        }.lparams(159f.W, 159f.W) {
            bottomMargin = (140f * hProportion).toInt()
            leftMargin = 384.W
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        ttvs[4] = textureView {
        }.lparams(159f.W, 159f.W) {
            bottomMargin = (140f * hProportion).toInt()
            rightMargin = 30f.W
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }

        // Bottom bar, 140 * hProportion high and pinned to the parent bottom. The tiles, chat,
        // welcome strip and gifts all use this same height as the base of their bottom margins, so
        // changing it here alone would make them overlap the bar or float above it.
        buttonRl = relativeLayout {
            et = textView {
                backgroundDrawable =
                    GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        setColor(
                            "#000000".getColor().changeAlpha(0.49f)
                        )
                        // The radius is half of the field height of 80 * hProportion, so the
                        // field is drawn as a pill shape.
                        cornerRadius = hProportion * 40
                    }
                pSize(28)
                gravity = Gravity.CENTER
                hint = "快来聊两句···"
                setTextColor("#ffffff".getColor())
                hintTextColor = "#ffffff".getColor()
            }.lparams(204.W, (80f * hProportion).toInt()) {
                horizontalMargin = 30f.W
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            // Labels are stored into tvs in left-to-right order. The row is pinned to the right
            // edge with a margin of 30, so it grows leftward as the labels get wider.
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                tvs[0] = Text(20, "#ffffff", "发红包") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
                tvs[1] = Text(20, "#ffffff", "邀请") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
                tvs[2] = Text(20, "#ffffff", "互动") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
                tvs[3] = Text(20, "#ffffff", "静音") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
                tvs[4] = Text(20, "#ffffff", "分享") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
                tvs[5] = Text(20, "#ffffff", "素材") {
                    gravity = Gravity.CENTER
                }.lparams(-2, -2) {
                    leftMargin = 16f.W
                }
            }.lparams(-2, -2) {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rightMargin = 30f.W
                addRule(RelativeLayout.CENTER_VERTICAL)

            }
            // Placed by fixed offsets, 444 from the left and 18 * hProportion from the top, not
            // relative to other views. Moving the field or the labels leaves it where it is.
            tvNumber =
                Text(14, "#ffffff", "0") {
                    gravity = Gravity.CENTER
                }.lparams(32f.W, 32f.W) {
                    leftMargin = 444.W
                    topMargin = (hProportion * 18).toInt()
                }
        }.lparams(matchParent, (140f * hProportion).toInt()) {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
//开播协议
        pactLayout = verticalLayout {
            // Starts gone. When shown, it covers the bottom bar, because it is also aligned to the
            // parent bottom and is added after it.
            gone()
            // Fixed 490 by 78 size, with 70 below it before the agreement line.
            tvGo =
                Text(34, "#ffffff", "开始直播") {
                    typeface = Typeface.DEFAULT_BOLD
                }.lparams(490.W, 78.W) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = 70.W
                }
            linearLayout {
                orientation = LinearLayout.HORIZONTAL
                Text(24, "#ffffff", "开通直播即代表同意")
                Text(24, "#D03E1F", "示例平台使用协议") {
                }
            }.lparams {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            Text(24, "#ffffff", "请勿上传和直播色情，暴力，反动内容").lparams(-2, -2) {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = 60f.W
            }
        }.lparams(matchParent, -2) {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // Full-screen and added near the end, so anything it draws lies over all views added
        // earlier.
        svg = svgAImageView {
        }.lparams(matchParent, matchParent)
//开播图片
        ivPlayer = view {
            // Added last, so it is the topmost view. It is centered and stays invisible until
            // shown.
            backgroundResource = R.mipmap.player1
            invisible()
        }.lparams(100f.W, 100f.W) {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }}


}
