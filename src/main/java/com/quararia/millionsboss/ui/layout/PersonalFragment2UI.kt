/*
 * Builds the personal-center screen for a fragment with the Anko DSL: a scrollable column made of
 * a header with profile, follow/fan/friend counts and a membership card, then an order-status row,
 * a wallet row, a task banner and a four-column tool grid. Every size is a design unit multiplied
 * by wProportion and truncated with toInt(), so the layout scales with screen width. createView
 * must run before any lateinit field is read, because it assigns the views the fragment later
 * fills in or binds. Each clickable area hands a handler built from the AnkoContext and this
 * component to throttleClicks.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LightWaveView

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.statusBarHeight

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

/**
 * Layout holder whose lateinit fields expose views created in createView; reading one before
 * createView has assigned it throws UninitializedPropertyAccessException.
 */
class PersonalFragment2UI : AnkoComponent<Fragment> {


    /**
     * Tool grid created near the end of createView; no adapter is attached there, so it shows
     * items only once the caller sets one.
     */
    lateinit var rcvTool:RecyclerView
    //编辑
    lateinit var ivBianji:View

    //头像
    lateinit var ivHead:SimpleDraweeView
    //名字
    lateinit var textName:TextView
    //wsId
    lateinit var tvwsId:TextView
    //消息
    lateinit var tvxiaoxi:TextView
    //关注
    lateinit var tvguanzhu:TextView
    /**
     * Column that wraps tvguanzhu and its label, kept apart from the count text so the whole block
     * can be reached.
     */
    lateinit var vlguanzhu:LinearLayout
    //粉丝
    lateinit var tvfensi:TextView
    /**
     * Column that wraps tvfensi and its label, the same way vlguanzhu wraps the follow count.
     */
    lateinit var vlfensi:LinearLayout
    //好友
    lateinit var tvhaoyou:TextView
    //银币
    lateinit var tvYinbi:TextView
    //金币
    lateinit var tvJinbi:TextView

    /**
     * Returns the root vertical layout, which holds a single ScrollView whose content column
     * stacks the header, order row, spacer, wallet row, task banner and tool grid in that order.
     */
    override fun createView(ui: AnkoContext<Fragment>): View {
        return ui.verticalLayout{
            // Same gray as the line spacers below, so the gaps between white sections read as one
            // background.
            backgroundColor = getColor("#F4F3F3")
            // A ScrollView may hold only one direct child, so every section is nested in the inner
            // verticalLayout.
            scrollView{
                verticalLayout {

                    // Header of fixed height; its children are placed by RelativeLayout rules, and
                    // later children, or those with higher elevation, draw over earlier ones.
                    relativeLayout {

                        backgroundResource = R.mipmap.bg_personal


                        //上面 头像+昵称+消息
                        horizontalLayout{
                            gravity = Gravity.CENTER_VERTICAL
                            // Avatar, name, ID and balances; avatar and name open PersonalInfoActivity.
                            CreateViewHeaderLayout(ui, this@PersonalFragment2UI)(this)

                            //消息
                            tvxiaoxi = textView{
                                // The message entry is a TextView used only as an icon through its
                                // background image.
                                backgroundResource  = R.mipmap.pike

                            }
                                .lparams {
                                // Sizes are truncated, not rounded: with wProportion = 1.5 the
                                // icon is 42 px wide and 19 * 1.5 = 28.5 gives 28 px high.
                                width = (28 * wProportion).toInt()
                                height = (19 * wProportion).toInt()
                                gravity = Gravity.CENTER_VERTICAL
                                leftMargin = (30 * wProportion).toInt()
                            }
                        }
                            .lparams{
                                // Adds the status bar height so the header row clears a status bar
                                // drawn over the header image; with a 72 px status bar and
                                // wProportion = 1 the margin is 122 px.
                                topMargin = ui.ctx.statusBarHeight() + (50 * wProportion).toInt()
                                leftMargin = (54 * wProportion).toInt()
                            }

                        //编辑
                        ivBianji = view{
                            // A plain View serves as the settings icon through its background; the
                            // click goes through throttleClicks to the handler built from this
                            // component.
                            backgroundResource = R.mipmap.personal_set
                            throttleClicks(onNext = CreateViewSetClick(ui, this@PersonalFragment2UI))
                        }.lparams {
                            width = (40 * wProportion).toInt()
                            height = (36 * wProportion).toInt()
                            // Pinned to the header's top-right corner, 20 design units higher than
                            // the avatar row, since the avatar row uses 50 and this uses 30 above
                            // the status bar.
                            alignParentRight()
                            topMargin = ui.ctx.statusBarHeight() + (30 * wProportion).toInt()
                            rightMargin = (32 * wProportion).toInt()
                        }


                        //粉丝+关注+好友
                        horizontalLayout{
                            //关注
                            linearLayout{
                                // Centers the count above its label inside a tile.
                                vlguanzhu = verticalLayout {
                                    gravity = Gravity.CENTER
                                    // The text "3" is an initial value shown until the caller
                                    // writes the real follow count into tvguanzhu.
                                    tvguanzhu = textView("3"){
                                        textColor = getColor("#ffffff")
                                        typeface = Typeface.defaultFromStyle(
                                            Typeface.BOLD)
                                        // Anko's textSize setter calls setTextSize(float), which
                                        // is in sp, so this size does not scale with wProportion.
                                        textSize = 22f
                                    }
                                    textView("关注"){
                                        textColor = getColor("#ffffff")
                                        textSize = 22f
                                    }
                                }
                                    .lparams {
                                    width = wrapContent
                                    height = matchParent
                                    leftMargin = (20 * wProportion).toInt()
                                    rightMargin = (8 * wProportion).toInt()
                                }
                                // Color.parseColor reads #AARRGGBB, so the leading 80 sets the
                                // alpha to about half opacity over the header image.
                                backgroundColor = Color.parseColor("#80eb6b5c")
                            }
                                .lparams {
                                // Each count tile is 88 units wide and matches the row height; the
                                // outer margins (22 on the left here, 20 on the right of the
                                // friend tile) set its distance from the edges.
                                width = (88 * wProportion).toInt()
                                height = matchParent
                                leftMargin = (22 * wProportion).toInt()
                                rightMargin = (6 * wProportion).toInt()
                            }

                            //粉丝
                            linearLayout{
                                vlfensi = verticalLayout {
                                    gravity = Gravity.CENTER
                                    // The text "20" is an initial value until the caller writes
                                    // the fan count into tvfensi.
                                    tvfensi =  textView("20"){
                                        textColor = getColor("#ffffff")
                                        typeface = Typeface.defaultFromStyle(
                                            Typeface.BOLD)
                                        textSize = 22f
                                    }
                                    textView("粉丝"){
                                        textColor = getColor("#ffffff")
                                        textSize = 22f
                                    }
                                }
                                    .lparams {
                                    width = wrapContent
                                    height = matchParent
                                    leftMargin = (20 * wProportion).toInt()
                                    rightMargin = (8 * wProportion).toInt()
                                }
                                backgroundColor = Color.parseColor("#806ecbff")
                            }
                                .lparams {
                                width = (88 * wProportion).toInt()
                                height = matchParent
                                leftMargin = (8 * wProportion).toInt()
                                rightMargin = (8 * wProportion).toInt()
                            }



                            //好友
                            linearLayout{
                                // Unlike the follow and fan columns, this column is not stored in
                                // a field; only its count text tvhaoyou is.
                                verticalLayout {
                                    gravity = Gravity.CENTER
                                    tvhaoyou =  textView("1"){
                                        textColor = getColor("#ffffff")
                                        typeface = Typeface.defaultFromStyle(
                                            Typeface.BOLD)
                                        textSize = 22f
                                    }
                                    textView("好友"){
                                        textColor = getColor("#ffffff")
                                        textSize = 22f
                                    }
                                }
                                    .lparams {
                                    width = wrapContent
                                    height = matchParent
                                    leftMargin = (20 * wProportion).toInt()
                                    rightMargin = (8 * wProportion).toInt()
                                }
                                // The friend tile has no tint, unlike the two colored tiles beside
                                // it.
                                backgroundColor = Color.TRANSPARENT
                            }
                                .lparams {
                                width = (88 * wProportion).toInt()
                                height = matchParent
                                leftMargin = (6 * wProportion).toInt()
                                rightMargin = (20 * wProportion).toInt()
                            }
                        }
                            .lparams {
                            width = matchParent
                            alignParentBottom()
                            // A bottom margin of 140 puts the counts row above the card: the card
                            // spans 20 to 118 units from the header bottom (20 margin + 98
                            // height), leaving a 22-unit gap.
                            bottomMargin = (140 * wProportion).toInt()
                        }


                        //卡片
                        cardView {
                            // Radius is a float, so it scales without the toInt() truncation used
                            // for margins.
                            radius = 20 * wProportion
                            elevation = 6f
                            setBackgroundColor(getColor("#ffffff").changeAlpha(0f))

                            relativeLayout {
                                // The whole card face is a single click target through this
                                // background layout.
                                throttleClicks(onNext = PersonalFragment2UIMemberCenterClick(ui, this@PersonalFragment2UI))
                                backgroundResource = R.mipmap.geren3
                            }.lparams {
                                width = matchParent
                                height = matchParent
                            }

                            // Passing theme 0 to ankoView applies no extra theme; the wave view is
                            // added after the background layout, so it draws on top and fills the
                            // same card.
                            ankoView({ LightWaveView(it) }, 0) {
                            }.lparams {
                                width = matchParent
                                height = matchParent
                            }
                        }
                            .lparams {
                            width = matchParent
                            height = (98 * wProportion).toInt()
                            alignParentBottom()
                            bottomMargin = (20 * wProportion).toInt()
                            centerHorizontally()
                            // horizontalMargin sets both left and right to 44 units, so with
                            // matchParent the card is the header width minus 88 units, centered.
                            horizontalMargin = (44 * wProportion).toInt()
                        }


                        //灰色背景图片
                        imageView{
                            // Elevation 7 is above the card's 6, so this strip draws over the
                            // card; both sit 20 units from the bottom, so the 20-unit gray image
                            // covers the card's lowest 20 units.
                            elevation = 7f
                            // FIT_XY stretches the image to fill the full width and the 20-unit
                            // height without keeping its aspect ratio.
                            scaleType = ImageView.ScaleType.FIT_XY
                            setImageResource(R.mipmap.gerenhuise)
                        }.lparams {
                            width = matchParent
                            height = (20 * wProportion).toInt()
                            alignParentBottom()
                            bottomMargin = (20 * wProportion).toInt()
                        }


                        // Fills the last 20 units at the header's bottom edge, below the card's
                        // bottom margin, in the page background gray.
                        line("#F4F3F3").lparams {
                            width = matchParent
                            height = (20 * wProportion).toInt()
                            alignParentBottom()
                        }
                    }
                    .lparams {
                        width = matchParent
                        // The bottom-anchored children (counts row, card, strip, line) are
                        // measured from this fixed 450-unit bottom edge.
                        height = (450 * wProportion).toInt()
                    }

                    // Order row: four status entries, a divider image, then the all-orders entry,
                    // inside 15 units of horizontal padding.
                    linearLayout{
                        horizontalPadding = (15 * wProportion).toInt()
                        setShape("#ffffff",12*wProportion)

                        orientation = LinearLayout.HORIZONTAL

                        //待付款
                        verticalLayout {
                            // The status entries call OrderIndex1Click to OrderIndex4Click in
                            // screen order; index 0 belongs to the all-orders entry placed last,
                            // after the divider.
                            throttleClicks(onNext = OrderIndex1Click(ui, this@PersonalFragment2UI))
                            gravity = Gravity.CENTER

                            view{
                                backgroundResource = R.mipmap.personal_dfk
                            }.lparams {
                                width = (44 * wProportion).toInt()
                                height = (44 * wProportion).toInt()
                            }

                            Text(22, "#000000", "待付款").lparams {
                                width = wrapContent
                                height = wrapContent
                            }
                        }.lparams {
                            // Width 0 with weight 1 makes the five entries share equally whatever
                            // width is left after the padding and the 26-unit divider.
                            width = 0
                            height = matchParent
                            weight = 1f
                        }


                        //待发货
                        verticalLayout {
                            throttleClicks(onNext = OrderIndex2Click(ui, this@PersonalFragment2UI))
                            gravity = Gravity.CENTER

                            view{
                                backgroundResource = R.mipmap.personal_dsh
                            }.lparams {
                                width = (44 * wProportion).toInt()
                                height = (44 * wProportion).toInt()
                            }

                            Text(22, "#000000", "待发货").lparams {
                                width = wrapContent
                                height = wrapContent
                            }
                        }.lparams {
                            width = 0
                            height = matchParent
                            weight = 1f
                        }

                        //待收货
                        verticalLayout {
                            throttleClicks(onNext = OrderIndex3Click(ui, this@PersonalFragment2UI))
                            gravity = Gravity.CENTER

                            view{
                                backgroundResource = R.mipmap.personal_dfh
                            }.lparams {
                                width = (44 * wProportion).toInt()
                                height = (44 * wProportion).toInt()
                            }

                            Text(22, "#000000", "待收货").lparams {
                                width = wrapContent
                                height = wrapContent
                            }
                        }.lparams {
                            width = 0
                            height = matchParent
                            weight = 1f
                        }

                        //已取消
                        verticalLayout {
                            throttleClicks(onNext = OrderIndex4Click(ui, this@PersonalFragment2UI))
                            gravity = Gravity.CENTER

                            view{
                                backgroundResource = R.mipmap.personal_yqx
                            }.lparams {
                                width = (44 * wProportion).toInt()
                                height = (44 * wProportion).toInt()
                            }

                            Text(22, "#000000", "已取消").lparams {
                                width = wrapContent
                                height = wrapContent
                            }
                        }.lparams {
                            width = 0
                            height = matchParent
                            weight = 1f
                        }


                        view{
                            backgroundResource = R.mipmap.pesonal_jx
                        }.lparams {
                            // The divider is 26 by 134 units, centered vertically in the 154-unit
                            // row, so it leaves 10 units above and below.
                            width = (26 * wProportion).toInt()
                            height = (134 * wProportion).toInt()
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        //我的订单
                        verticalLayout {
                            // The all-orders entry opens index 0, which is kept apart from the
                            // four status indexes.
                            throttleClicks(onNext = OrderIndex0Click(ui, this@PersonalFragment2UI))
                            gravity = Gravity.CENTER

                            view{
                                backgroundResource = R.mipmap.personal_wddd
                            }.lparams {
                                width = (44 * wProportion).toInt()
                                height = (44 * wProportion).toInt()
                            }

                            Text(22, "#000000", "我的订单").lparams {
                                width = wrapContent
                                height = wrapContent
                            }
                        }.lparams {
                            width = 0
                            height = matchParent
                            weight = 1f
                        }
                    }.lparams {
                        width = matchParent
                        height = (154 * wProportion).toInt()
                    }

                    // 20-unit gray spacer between the order row and the wallet row.
                    line("#F4F3F3").lparams {
                        width = matchParent
                        height = (20 * wProportion).toInt()
                    }


                    //我的钱包
                    relativeLayout {

                        setShape("#FFFFFF",11 * wProportion)
                        // The whole wallet row is one throttled click target, including both texts
                        // inside it.
                        throttleClicks(onNext = CreateViewMyPurseClick(ui, this@PersonalFragment2UI))

                        Text(28, "#000000", "我的钱包", false, true){
                            // The block sets the text size (28 sp) and color again after the Text
                            // call; with no height given in lparams, the text is centered
                            // vertically in the 88-unit row.
                            textSize = 28f
                            textColor = getColor("#000000")
                        }
                            .lparams {
                            width = wrapContent
                            centerVertically()
                            leftMargin = (50 * wProportion).toInt()
                        }

                        // Right-aligned text that starts empty; this component keeps no field for
                        // it.
                        Text(28, "#999999", "") {
                            textSize = 28f
                            textColor = getColor("#999999")
                        }
                            .lparams {
                                width = wrapContent
                                alignParentRight()
                                centerVertically()
                                rightMargin = (30 * wProportion).toInt()
                            }




                    }
                        .lparams {
                        width = matchParent
                        height = (88 * wProportion).toInt()
                        // The bottom margin leaves a 20-unit gap of the root gray before the task
                        // banner.
                        bottomMargin = (20 * wProportion).toInt()
                        }

                    view{
                        // The banner is a plain View that shows an image through its background
                        // and has a fixed height of 154 units.
                        backgroundResource = R.mipmap.personal_renwu
                        // The task list is not open yet: the banner says so.
                        throttleClicks(onNext = CreateViewToastClick(ui, this@PersonalFragment2UI))
                    }
                    .lparams {
                        width = matchParent
                        height = (154 * wProportion).toInt()
                        bottomMargin = (20 * wProportion).toInt()
                    }

                    relativeLayout {

                        // The grid sits inside a wrapping RelativeLayout so it takes the white
                        // rounded section's place in the column.
                        rcvTool = ankoView({ RecyclerView(it) }, 0){
                            // Turning off overscroll stops the grid's edge glow from showing
                            // inside the page's ScrollView, which does the scrolling.
                            overScrollMode = View.OVER_SCROLL_NEVER
                            verticalPadding = (25 * wProportion).toInt()
                            setShape("#ffffff",11 * wProportion)
                            // Four columns: for example, 10 tools fill 3 rows, and the last row
                            // holds 2 items.
                            layoutManager = GridLayoutManager(ui.ctx,4)
                        }.lparams {
                            width = matchParent
                            // wrapContent height lets the grid grow to show all its rows, so the
                            // outer ScrollView scrolls the whole page as one.
                            height = wrapContent
                        }
                    }
                        .lparams {
                            width = matchParent
                            height = wrapContent
                        }
                }
                    .lparams {
                        width = matchParent
                        height = wrapContent
                    }
            }
            .lparams {
                // matchParent width with wrapContent height lets the ScrollView measure its
                // content column at full height and scroll it inside the root.
                width = matchParent
                height = wrapContent
            }
        }
    }
}
