/*
 * Builds the live-room audience screen as an Anko view tree and keeps references to the views that
 * the owning AudienceActivity changes later. createView stacks five TextureViews and a close
 * button in a root FrameLayout. It then adds rlWindow, a full-size RelativeLayout holding the top
 * bar, the chat and gift area, the bottom action row, a hidden agreement panel, a fluttering layer
 * and an SVGA player. Each lateinit field is assigned only inside createView, so reading any of
 * them before that call throws. Every size and margin is a design value multiplied by wProportion
 * or hProportion and truncated to Int.
 */
package com.quararia.millionsboss.ui.layout

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.king.view.flutteringlayout.FlutteringLayout
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.marqueeTextView
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.widget.GiftLinearLayout
import com.opensource.svgaplayer.SVGAImageView

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.statusBarHeight

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.textureView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Holds no state of its own besides the view references below; the same instance has to be the one
 * passed to setContentView for these references to point at views on screen.
 */
class AudienceActivityUI: AnkoComponent<AudienceActivity> {
    lateinit var svg: SVGAImageView
    lateinit var rlWindow: RelativeLayout
    /**
     * Filled with five TextureViews by createView: index 0 covers the screen and indexes 1 to 4
     * are small squares in a bottom row. Entries stay null until createView runs.
     */
    val ttvs = arrayOfNulls<TextureView>(5)
    lateinit var buttonRl:RelativeLayout
    lateinit var rlShangpin:RelativeLayout
    lateinit var tvStar: TextView
    lateinit var tvStarTop: TextView
    lateinit var et: TextView
    lateinit var IvHongbao: View
    lateinit var ivEwm: View
    lateinit var tvGuanzhu: View
    lateinit var ivHead: SimpleDraweeView
    lateinit var IMRcv: RecyclerView
    lateinit var topRcv: RecyclerView
    lateinit var top5QzRcv: RecyclerView
    lateinit var flIM: FrameLayout
    lateinit var gif: GiftLinearLayout
    lateinit var pactLayout: LinearLayout
    lateinit var tvName: TextView
    lateinit var tvGo: TextView
    lateinit var tvNumber:TextView
    lateinit var ivLiwu:View
    lateinit var ivQiangZhan:View
    lateinit var ivLianMai:View
    lateinit var ivDianZan:View
    lateinit var ivGengduo:View
    lateinit var rightRL: LinearLayout
    lateinit var mflutteringLayout: FlutteringLayout
    lateinit var tvNum: TextView
    /**
     * Returns the root FrameLayout. Children are drawn in the order they are added, so the
     * full-screen texture sits at the back, the four small textures above it, and rlWindow with
     * all controls on top.
     */
    override fun createView(ui: AnkoContext<AudienceActivity>) = with(ui) {
        frameLayout {
            backgroundColor = getColor("#CECDCB")

            // Added first and sized match_parent, so it lies under every other view. TextureView
            // composes in the normal view hierarchy, so this z-order holds.
            ttvs[0] = textureView {
                layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
            }
            // The four small squares are 159 units wide with 18-unit gaps: left edges at 30, 207
            // and 384, with 30 + 159 + 18 = 207 and 207 + 159 + 18 = 384. The last square is
            // pinned 30 units from the right edge.
            ttvs[1] = textureView(){
                layoutParams = FrameLayout.LayoutParams((wProportion*159).toInt(), (wProportion*159).toInt()).apply {
                    leftMargin = (wProportion*30).toInt()
                    gravity = Gravity.BOTTOM
                    // All four squares share this bottom margin of 140 × hProportion, so they stay
                    // on one row above the bottom controls.
                    bottomMargin=(hProportion *140).toInt()
                }
            }
            ttvs[2] = textureView(){
                layoutParams = FrameLayout.LayoutParams((wProportion*159).toInt(), (wProportion*159).toInt()).apply {
                    leftMargin = (wProportion*207).toInt()
                    gravity = Gravity.BOTTOM
                    bottomMargin=(hProportion *140).toInt()
                }
            }
            ttvs[3] = textureView(){
                layoutParams = FrameLayout.LayoutParams((wProportion*159).toInt(), (wProportion*159).toInt()).apply {
                    gravity = Gravity.BOTTOM
                    leftMargin=(wProportion*384).toInt()
                    bottomMargin=(hProportion *140).toInt()
                }
            }
            // Uses BOTTOM or RIGHT gravity with a right margin, so this square mirrors ttvs[1]
            // from the right edge instead of using a fixed left margin.
            ttvs[4] = textureView(){
                layoutParams = FrameLayout.LayoutParams((wProportion*159).toInt(), (wProportion*159).toInt()).apply {
                    rightMargin = (wProportion*30).toInt()
                    gravity = Gravity.BOTTOM or Gravity.RIGHT
                    bottomMargin=(hProportion *140).toInt()
                }
            }

            // The close button finishes the owning activity directly. It is added before rlWindow,
            // so views in rlWindow that overlap it are drawn above it.
            view {
                backgroundResource = R.mipmap.icon_close
                setOnClickListener {
                    owner.finish()
                }
            }.lparams(
                    width = (wProportion * 48).toInt(),
                    height = (wProportion * 48).toInt()
            ){
                gravity = Gravity.RIGHT
                rightMargin = (wProportion * 30).toInt()
                // Adds the status bar height so the button sits below the status bar. For example,
                // a 60 px status bar with wProportion 1.5 gives 60 + 43 = 103 px.
                topMargin = ui.ctx.statusBarHeight()+(wProportion*29).toInt()
            }



            // rlWindow overlays the whole screen and hosts every interactive control. Its children
            // are RelativeLayout siblings, so each is placed only by its own alignment rules and
            // margins.
            rlWindow=relativeLayout {
                // Right-side column, kept as rightRL. It starts gone, and ivQiangZhan inside it is
                // also gone. Making only rightRL visible shows just the ivEwm icon; ivQiangZhan
                // needs its own visibility change.
                verticalLayout {
                    gone()
                    view {
                        backgroundResource = R.mipmap.gz_qiangzhan
                        gone()
                        ivQiangZhan = this
                    }.lparams(
                            (wProportion * 100).toInt(),
                            (wProportion * 100).toInt()
                    ){
                        bottomMargin = (wProportion * 30).toInt()

                    }
                    view {
                        backgroundResource = R.mipmap.gz_erweima
                        ivEwm = this
                    }.lparams(
                            (wProportion * 100).toInt(),
                            (wProportion * 100).toInt()
                    ){
                        bottomMargin = (wProportion * 30).toInt()
                    }
                    rightRL = this
                }.lparams{
                    alignParentRight()
                    topMargin = (wProportion * 218).toInt()
                    rightMargin = (wProportion * 30).toInt()

                }
                // Top bar: a rounded avatar and name pill at the left, a horizontal list of
                // viewers after it, and a count badge near the right. All are centered vertically
                // in a wrap_content row.
                relativeLayout {
                    // The pill is 260 × 80 units with a 40-unit radius, exactly half its height,
                    // which gives fully round ends on a 20 % black fill.
                    relativeLayout {

                        bgHelper {
                            solidColor = changeAlpha(getColor("#000000"), 0.2f)
                            radius = wProportion * 40
                        }
                        // The factory sets the Fresco placeholder and failure images, and apply
                        // sets them again before switching on circular rounding. The 60-unit
                        // avatar then shows pic_load clipped to a circle until a real image loads.
                        ankoView({
                            SimpleDraweeView(it).apply {
                                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                                hierarchy.setFailureImage(R.mipmap.pic_load)
                            }
                        }, theme = 0) {}.apply {
                            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                            hierarchy.setFailureImage(R.mipmap.pic_load)
                            val roundingParams = RoundingParams()
                            roundingParams.setRoundAsCircle(true)
                            hierarchy.roundingParams= roundingParams
                            ivHead = this
                        }.lparams((wProportion*60).toInt(),(wProportion*60).toInt()){
                            centerVertically()
                            leftMargin=(wProportion*10).toInt()
                        }
                        // The name marquee and the count below it both start at left 80 = avatar
                        // margin 10 + width 60 + 10, and both are 104 units wide. That keeps them
                        // clear of the 60-unit attention icon at the right of the 260-unit pill.
                        marqueeTextView(24,"#ffffff"){

                        }.lparams(width=(wProportion*104).toInt(),
                                height = wrapContent){
                            leftMargin=(wProportion*80).toInt()
                            topMargin=6
                        }.apply {
                            tvName = this
                        }
                        // tvStarTop starts at "0" with a like icon on its left and is pinned to
                        // the pill's bottom edge, so it sits under the name.
                        Text(20,"#FFFFFF","0"){
                            leftDrawable(R.mipmap.daihuo_icon_dianzan, 20, 24, 5)
                        }.lparams(width=(wProportion*104).toInt(),
                                height = wrapContent){
                            leftMargin=(wProportion*80).toInt()
                            alignParentBottom()
                            bottomMargin=(wProportion*8).toInt()
                        }.apply {
                            tvStarTop = this
                        }

                        // tvGuanzhu is a plain View showing an icon. Any click handling has to be
                        // attached to this reference from outside this builder.
                        view () {
                            backgroundResource = R.mipmap.icon_attention
                            tvGuanzhu = this
                        }.lparams((wProportion*60).toInt(),
                                (wProportion*60).toInt()
                        ) {
                            centerVertically()
                            alignParentRight()
                            rightMargin=(wProportion*10).toInt()
                        }
                    }.lparams((wProportion*260).toInt(),(wProportion*80).toInt()) {
                        leftMargin=(wProportion*20).toInt()
                        centerVertically()
                    }
                        // topRcv is a horizontal list 310 units wide starting at left 314, just
                        // after the pill, which ends at 20 + 260 = 280.
                        ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, theme = 0) {
                            overScrollMode = View.OVER_SCROLL_NEVER
                            val layoutManager = LinearLayoutManager(ui.ctx, RecyclerView.HORIZONTAL, false)
                            // With stackFromEnd, a short list lines up against the right end of
                            // its 310-unit box instead of the left.
                            layoutManager.stackFromEnd = true
                            this.layoutManager = layoutManager
                            topRcv = this
                        }.lparams((wProportion * 310).toInt(),(wProportion*60).toInt()){
                            centerVertically()
                            leftMargin=(wProportion*314).toInt()
                        }

                    // tvNum is a pill badge starting at "0". Its radius of 33 units is a little
                    // over half its 60-unit height, so the ends render fully round. minWidth keeps
                    // single digits from looking narrower than the height.
                    Text(20,"#ffffff","0"){
                        bgHelper {
                            radius = wProportion * 33
                            solidColor = changeAlpha(getColor("#000000"), 0.41f)
                        }
                        centerInParent()
                        horizontalPadding = (wProportion * 20).toInt()
                        minWidth = (wProportion * 60).toInt()
                    }.lparams{
                        centerVertically()
                        height = (wProportion*60).toInt()
                        leftMargin=(wProportion*576).toInt()
                    }.apply {
                        tvNum = this
                    }
                }.lparams(width = matchParent,
                        height = wrapContent){
                    // The top bar sits 20 units below the status bar, which is 9 units higher than
                    // the close button's offset.
                    topMargin=ui.ctx.statusBarHeight()+(wProportion*20).toInt()
                }
                // top5QzRcv is a vertical list placed 250 units from the top of rlWindow at the
                // left edge. wrap_content lets it grow with its items.
                ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, theme = 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutManager = LinearLayoutManager(ui.ctx)
                    top5QzRcv = this
                }.lparams(wrapContent,wrapContent){
                    leftMargin=(wProportion *16).toInt()
                    topMargin=(wProportion *250).toInt()
                }
                // flIM stacks the chat list and the gift animation area in one FrameLayout, 160
                // units above the bottom of rlWindow, which keeps them above the 170-unit bottom
                // row on typical proportions.
                frameLayout {
                    ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, theme = 0) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        val layoutManager = LinearLayoutManager(ui.ctx)
                        // stackFromEnd anchors chat messages to the bottom of the 300-unit box, so
                        // a short conversation starts next to the input area.
                        layoutManager.stackFromEnd = true
                        this.layoutManager = layoutManager
                        IMRcv = this
                    }.lparams((wProportion* 504).toInt(),(wProportion*300).toInt()){
                        leftMargin=(wProportion *20).toInt()
                        gravity = Gravity.BOTTOM
                    }
                    // The gift layout is 390 units tall and sits 308 units up inside flIM, so it
                    // stays above the 300-unit chat list. startAutoPlay runs as soon as the view
                    // is built.
                    gif = ankoView({ GiftLinearLayout(it) }, theme = 0) {
                        startAutoPlay()
                    }.lparams(width = matchParent,
                            height = (wProportion *390).toInt()){
                        gravity = Gravity.BOTTOM
                        bottomMargin = (wProportion *308).toInt()
                    }
                    flIM = this
                }.lparams(width = wrapContent,
                        height = wrapContent){
                    alignParentBottom()
                    bottomMargin = (wProportion *160).toInt()
                }
                // buttonRl is the bottom action row, 170 × hProportion tall. It holds the product
                // button, the chat entry, four icon buttons and the tvStar badge.
                relativeLayout {
                    relativeLayout {
                        view {
                            backgroundResource = R.mipmap.icon_xuanzeshangpin
                        }.lparams((wProportion *160).toInt(),(wProportion *160).toInt()){
                            centerInParent()
                        }
                        // rlShangpin is the 170-unit box around a 160-unit product icon. Its
                        // negative left margin of −24 units pushes part of the box past the left
                        // screen edge.
                        rlShangpin = this
                    }.lparams((wProportion *170).toInt(),(wProportion *170).toInt()){
                        centerVertically()
                        leftMargin = (wProportion *-24).toInt()
                    }
                    // A TextView that shows a hint, kept as et. The corner radius is half of its
                    // 70 × hProportion height, so both ends are semicircles. With hProportion 2
                    // that is a 140 px height and a 70 px radius.
                    et = textView {
                        pSize( 28)
                        gravity = Gravity.CENTER
                        hint = "聊两句···"
                        textColor = getColor("#ffffff")
                        hintTextColor = getColor("#ffffff")
                        backgroundDrawable = GradientDrawable().apply {
                            gradientType= GradientDrawable.LINEAR_GRADIENT
                            setColor(changeAlpha(getColor("#000000"),0.3f))
                            cornerRadius = (hProportion * 70) / 2f
                        }
                    }.lparams((wProportion *214).toInt(),(hProportion *70).toInt()) {
                        centerVertically()
                        leftMargin = (wProportion *144).toInt()
                    }
                    // Four 70-unit icons aligned right: connect-mic, gift, more and like. Each
                    // keeps a 16-unit gap after it, and the last keeps a 20-unit gap from the
                    // right edge.
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        view {
                            backgroundResource = R.mipmap.icon_lianmai520
                            ivLianMai = this
                        }.lparams(
                                (wProportion * 70).toInt(),
                                (wProportion * 70).toInt()
                        ){
                            rightMargin = (wProportion * 16).toInt()

                        }
                        view {
                            backgroundResource = R.mipmap.daihuo_icon_liwu
                            ivLiwu = this
                        }.lparams(
                                (wProportion * 70).toInt(),
                                (wProportion * 70).toInt()
                        ){
                            rightMargin = (wProportion * 16).toInt()

                        }
                        view {
                            backgroundResource = R.mipmap.daihuo_icon_gengduo
                            ivGengduo = this
                        }.lparams(
                                (wProportion * 70).toInt(),
                                (wProportion * 70).toInt()
                        ){
                            rightMargin = (wProportion * 16).toInt()

                        }
                        view {
                            backgroundResource = R.mipmap.icon_dianzan520
                            ivDianZan = this
                        }.lparams(
                                (wProportion * 70).toInt(),
                                (wProportion * 70).toInt()
                        ){
                            rightMargin = (wProportion * 20).toInt()

                        }
                    }.lparams{
                        alignParentRight()
                        centerVertically()
                    }
                    // A 110-unit box at the right of buttonRl, raised 120 × hProportion from the
                    // bottom. It centers the tvStar badge over the right end of the icon row.
                    relativeLayout {
                        tvStar = Text(14,"#ffffff","0"){
                            // invisible rather than gone, so the badge keeps its size and can
                            // appear without shifting other views. Its 16-unit radius is half its
                            // 32-unit height.
                            invisible()
                            gravity = Gravity.CENTER
                            horizontalPadding = (wProportion * 12).toInt()
                            bgHelper {
                                solidColor = changeAlpha(getColor("#FF3030"), 0.6f)
                                radius = wProportion * 16
                            }
                        }.lparams(
                                width = wrapContent,
                                height = (wProportion *32).toInt()
                        ){
                            centerInParent()
                        }


                    }.lparams((wProportion *110).toInt(),wrapContent){
                        alignParentRight()
                        alignParentBottom()
                        bottomMargin = (hProportion *120).toInt()
                    }
                    buttonRl = this

                }.lparams(width = matchParent,
                height = (hProportion *170).toInt()){
                    alignParentBottom()
                }
                // pactLayout starts gone and sits at the bottom of rlWindow, in the same area as
                // buttonRl. It holds the start button tvGo and two lines of agreement and
                // content-rule text.
                verticalLayout {
                    gone()
                    // tvGo is 490 × 78 units with a left-to-right gradient. Its 39-unit radius is
                    // half its height, so the ends are fully round.
                    Text(34,"#ffffff","开始直播"){
                            bgHelper {
                                isGradient = true
                                startColor = getColor("#FF4403")
                                endColor = getColor("#FD1450")
                                radius = wProportion * 39
                                orientation=GradientDrawable.Orientation.LEFT_RIGHT
                            }
                        gravity = Gravity.CENTER
                    }.lparams(width=(wProportion *490).toInt(),
                            height = (wProportion *78).toInt()){
                        gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin = (wProportion *70).toInt()
                    }.apply {
                        tvGo = this
                    }
                    // Two Text views side by side in a horizontal row, so the second phrase
                    // continues on the same line in a different colour.
                    linearLayout {
                        orientation=LinearLayout.HORIZONTAL
                        Text(24,"#ffffff","开通直播即代表同意")
                        Text(24,"#D03E1F","万商之家使用协议")
                    }.lparams(
                            width = wrapContent,
                            height = wrapContent
                    ){
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    Text(24,"#ffffff","请勿上传和直播色情，暴力，反动内容").lparams {
                        gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin=(wProportion *60).toInt()
                    }
                    pactLayout = this
                }.lparams(
                        width = matchParent,
                        height = wrapContent
                ){
                    alignParentBottom()
                }
                // mflutteringLayout is a 110-unit-wide column spanning the full height at the
                // right edge, 115 units above the bottom. It shares its width with the box around
                // tvStar.
                ankoView({ FlutteringLayout(it) }, theme = 0) {}.lparams((wProportion *110).toInt(),matchParent){
                    alignParentRight()
                    alignParentBottom()
                    bottomMargin = (wProportion *115).toInt()
                }.apply {
                    mflutteringLayout = this

                }
                // svg is added last and fills rlWindow, so SVGA animations are drawn above every
                // other control in the window.
                svg = ankoView({ SVGAImageView(it) }, theme = 0) {}.lparams(width = matchParent,
                        height = matchParent)
            }.lparams(matchParent, matchParent)
        }
    }
}
