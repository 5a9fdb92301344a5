/*
 * Builds, with Anko's layout DSL, the whole screen of an anchor's goods live room as one stacked
 * RelativeLayout, and hands each view the activity needs back through the lateinit fields. A
 * full-size TextureView sits at the bottom. The in-room overlay (rlliving, hidden at first) lies
 * above it, then the pre-start setup layer (rlStart), then a full-size SVGAImageView, so later
 * children draw over earlier ones. Every field is assigned while createView runs, so the owner
 * must call createView before reading any of them. Clicks on the close, beauty, filter and
 * camera-flip controls go to listener objects that receive the owner context, cast to
 * GoodsAnchorActivity, together with this component.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.widget.TypeTextView
import com.quararia.millionsboss.widget.GiftLinearLayout
import com.opensource.svgaplayer.SVGAImageView

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.textCursorDrawable

import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.textureView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView

/**
 * Typed on Any so any AnkoContext can host it; the views it builds stay reachable through the
 * fields declared after createView.
 */
class GoodsAnchorActivityUI : AnkoComponent<Any> {
    /**
     * Builds the tree in declaration order, which is also the drawing order inside each
     * RelativeLayout, and fills each field as its view is created; the outer relativeLayout is the
     * returned root.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        // The cast is unchecked because generic types are erased at runtime, so it succeeds
        // whatever the owner is; a different owner would only fail where the owner is later used
        // as GoodsAnchorActivity.
        @Suppress("UNCHECKED_CAST") val anchorCtx = ui as AnkoContext<GoodsAnchorActivity>
        relativeLayout {
            // This grey shows only where nothing above it draws, since the TextureView below fills
            // the whole root.
            backgroundColor = getColor("#CECDCB")

            // First child, so this surface sits beneath every overlay; storing it in ttvs lets
            // code outside the layout reach it.
            textureView {
                this@GoodsAnchorActivityUI.ttvs = this
            }.lparams(width = matchParent, height = matchParent)
            // In-room overlay, kept in rlliving; it starts gone and covers the same full area as
            // rlStart, which is visible from the start.
            relativeLayout {
                //隐藏布局
                gone()
                // Top bar, 60 high and 94 from the top; its children centre vertically within
                // these 60 units.
                relativeLayout {
                    // round avatar with placeholder and failure image
                    ivHead = ankoView({
                        SimpleDraweeView(it).apply {
                            hierarchy.apply {
                                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                        }
                    }, 0) {
                    }.apply {
                        hierarchy.apply {
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
                    }.lparams(width = 60.wProportion(), height = 60.wProportion()) {
                        // The avatar spans 20 to 80 horizontally, and the counters start at 92,
                        // leaving a 12-unit gap between them.
                        leftMargin = 20.wProportion()
                        centerVertically()
                    }
                    // Likes and viewers beside the avatar, which onResult and the room's counters write.
                    tvStar = Text(20, "#ffffff", "0", init = StarLeftDrawable).lparams {
                        leftMargin = 92.wProportion()
                    }
                    tvNum = Text(20, "#ffffff", "0").lparams {
                        leftMargin = 92.wProportion()
                        // tvStar has no vertical rule and so sits at the bar's top, while tvNum is
                        // pinned to the bottom, so the two stack inside the 60-high bar.
                        alignParentBottom()
                    }

                    // stackFromEnd makes a list shorter than its 310-unit width line up against
                    // its right end, next to the close icon.
                    topRcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        layoutManager = LinearLayoutManager(ui.ctx, LinearLayoutManager.HORIZONTAL, false).apply {
                            stackFromEnd = true
                        }
                    }.lparams(width = 310.wProportion(), height = 60.wProportion()) {
                        centerVertically()
                        alignParentRight()
                        // A margin of 84 clears the close icon (its 20 margin plus 48 width is
                        // 68), leaving 16 between the list and the icon.
                        rightMargin = 84.wProportion()
                    }
                    view {
                        backgroundResource = R.mipmap.icon_close
                        // Asks to end the live (GoodsAnchorActivity.leave), which then opens the end screen.
                        setOnClickListener(LeaveClickListener(anchorCtx, this@GoodsAnchorActivityUI))
                    }.lparams(width = 48.wProportion(), height = 48.wProportion()) {
                        alignParentRight()
                        centerVertically()
                        rightMargin = 20.wProportion()
                    }

                }.lparams(width = matchParent, height = 60.wProportion()) {
                    topMargin = 94.wProportion()
                }


                horizontalLayout {
                    // The welcome line typed out once the room is entered.
                    tvEd = ankoView({ TypeTextView(it) }, 0) { gone() }
                }.lparams(width = wrapContent, height = 44.wProportion()) {
                    // The top margin of 170 is the bar's 94 offset plus its 60 height plus 16, so
                    // the welcome line sits just under the bar.
                    topMargin = 170.wProportion()
                    leftMargin = 20.wProportion()
                }
                // IM消息
                IMRcv = ankoView({ RecyclerView(it).apply { overScrollMode = View.OVER_SCROLL_NEVER } }, 0) {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutManager = LinearLayoutManager(ui.ctx).apply {
                        stackFromEnd = true
                    }
                }.lparams(width = 504.wProportion(), height = 312.wProportion()) {
                    leftMargin = 20.wProportion()
                    alignParentBottom()
                    // The bottom bar below is 140.hProportion() high, so this margin lifts the
                    // list 12.wProportion() clear of it.
                    bottomMargin = 140.hProportion() + 12.wProportion()
                }
                //礼物展示
                this@GoodsAnchorActivityUI.gif = ankoView({ GiftLinearLayout(it) }, 0) {
                    this.startAutoPlay()
                }.lparams(width = matchParent, height = 390.wProportion()) {
                    alignParentBottom()
                    // The margin stacks the bar height, the 12 gap, the chat list's 312 height and
                    // another 8, so the gift panel's bottom edge starts 8 units above the top of
                    // the list.
                    bottomMargin = 140.hProportion() + 12.wProportion() + 312.wProportion() + 8.wProportion()
                }
                relativeLayout {
                    // A plain TextView showing a hint (roughly "say a few words"); no listener or
                    // input handling is set on it here.
                    et = textView {
                        this.gravity = Gravity.CENTER
                        this.pSize(28)
                        this.hint = "聊两句···"
                        this.textColor = getColor("#ffffff")
                        this.hintTextColor = getColor("#ffffff")
                        this.backgroundDrawable = GradientDrawable().apply {
                            setGradientType(GradientDrawable.RECTANGLE)
                            this.setColor(getColor("#000000").changeAlpha(0.3f));
                            // A corner radius of 35 is half of the 70 height, and both go through
                            // hProportion, so the short ends come out fully round.
                            this.cornerRadius = 35f.hProportion()
                        }
                    }.lparams(width = 214.wProportion(), height = 70.hProportion()) {
                        centerVertically();
                        this.horizontalMargin= 20.wProportion();
                    }
                    // Four 70-unit icons with right margins of 16, 16, 16 and 20 make the row 348
                    // wide (4 times 70, plus 3 times 16, plus 20), pinned to the bar's right edge.
                    linearLayout {
                        this.orientation = LinearLayout.HORIZONTAL
                         ivHongBao= view {
                             backgroundResource = R.mipmap.daihuo_icon_hongbao
                         }.lparams(width = 70.wProportion() ,height = 70.wProportion()){
                             rightMargin = 16.wProportion()
                         }
                         ivLiwu= view {
                             backgroundResource = R.mipmap.daihuo_icon_liwu
                         }.lparams(width = 70.wProportion() ,height = 70.wProportion()){
                             rightMargin = 16.wProportion()
                         }
                         ivShangpin=view {
                             backgroundResource = R.mipmap.daihuo_icon_shangpin
                         }.lparams(width = 70.wProportion() ,height = 70.wProportion()){
                             rightMargin = 16.wProportion()
                         }

                         ivGengduo=view {
                             backgroundResource = R.mipmap.daihuo_icon_gengduo
                         }.lparams(width = 70.wProportion() ,height = 70.wProportion()){
                             rightMargin = 20.wProportion()
                         }
                    }.lparams {
                        alignParentRight()
                        centerVertically()
                    }

                }.lparams(width = matchParent, height = 140.hProportion()) {
                    // The bar's 140.hProportion() height is the base that the chat list and gift
                    // panel margins above are built on.
                    alignParentBottom()
                }
            }.apply {
                rlliving = this
            }.lparams(width = matchParent, height = matchParent)
            // Pre-start layer, kept in rlStart; it is declared after rlliving, so it draws over it
            // whenever both are visible.
            relativeLayout {
                relativeLayout {
                    // The listener is on this wrapper, which wraps its content, so its whole area,
                    // including the image's 114 top and 32 left margins, finishes the activity;
                    // the as? cast means nothing happens if the context is not an Activity.
                    throttleClicks {
                        (ui.ctx as? Activity)?.finish()
                    }
                    imageView {
                        this.imageResource = R.mipmap.back_white
                    }.lparams(width = 35.wProportion(), height = 35.wProportion()) {
                        topMargin = 114.wProportion()
                        leftMargin = 32.wProportion()
                    }
                }
                // 封面图
                cardView {
                    // Creation card, kept in cvCreate: 720 by 320, 228 from the top, and gone
                    // until shown from outside.
                    gone()
                    setCardBackgroundColor(getColor("#000000").changeAlpha(0.22f))
                    radius = 10f.wProportion()
                    elevation = 0f
                    // CardView lays children out like a FrameLayout, so the plus icon, the "1:1
                    // cover" hint, the cover image and the guideline strip overlap; ivCover is
                    // added after the icon and hint at the card's full 180 size, so it hides them
                    // once it shows an image.
                    cardView {
                        setCardBackgroundColor(getColor("#000000").changeAlpha(0.3f))
                        radius = 10f.wProportion()
                        elevation = 0f
                        view {
                            backgroundResource = R.mipmap.xinjianzhibojiahao
                        }.lparams(width = 48.wProportion(), height = 48.wProportion()){
                            topMargin =46.wProportion()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }

                        tvtxt = Text(textsize = 20 , colorString = "#4c4c4c",content = "1:1封面图"){
                        }.lparams{
                            topMargin =106.wProportion()
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        ivCover = ankoView({
                            SimpleDraweeView(it).apply {
                                this.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            }
                        }, 0) {
                        }.lparams(width = 180.wProportion(), height = 180.wProportion())

                        // Added last inside the cover card with BOTTOM gravity, so this 40-high
                        // strip with the "cover guidelines" label overlays the lower edge of the
                        // image.
                        verticalLayout {
                            this.backgroundColor = getColor("#000000").changeAlpha(0.2f)
                            Text(textsize =20,colorString="#ffffff",content ="封面图规范"){
                            }.lparams(width=wrapContent, height = 40.wProportion()){
                                this.gravity = Gravity.CENTER
                            }
                        }.lparams(width =  matchParent, height = 40.wProportion()){
                            this.gravity =Gravity.BOTTOM
                        }

                    }.apply {
                        cvCover = this
                    }.lparams(width = 180.wProportion(), height = 180.wProportion()) {
                        topMargin = 18.wProportion()
                        leftMargin = 24.wProportion()
                    }

                    // A left margin of 218 is the cover card's 24 margin plus its 180 width plus
                    // 14, so the name field and the divider below start just right of the cover.
                    etName = editText {
                            this.maxLines = 1;
                            this.textColor = white
                            this.hintTextColor = white.changeAlpha(0.7f)
                            this.textSize = 14f
                            this.hint = "给直播间起个名字吧"
                            // The 12-character limit matches the "0/12" counter in tvNameSize;
                            // nothing in this layout updates that counter as the text changes.
                            maxLength(12)
                            background = null
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                        }.lparams(width = matchParent, height = wrapContent) {
                            leftMargin = 218.wProportion()
                            topMargin = 34.wProportion()
                            rightMargin = 18.wProportion()

                        }
                    tvNameSize =Text(textsize =20,colorString ="#ffffff",content ="0/12"){
                    }.lparams{
                        this.gravity = Gravity.RIGHT
                        this.rightMargin =28.wProportion()
                        // The counter sits at a top margin of 158, above the divider at 202; RIGHT
                        // gravity takes effect because the card positions children by gravity.
                        topMargin = 158.wProportion()
                    }

                     line(white.changeAlpha(0.3f)).lparams(width = matchParent, height = 1){
                         this.leftMargin = 218.wProportion()
                         this.rightMargin = 28.wProportion()
                         this.topMargin = 202.wProportion()
                     }
                    // The tag button starts at 244 and is 44 high, so it ends at 288, which is 32
                    // short of the card's 320 height.
                    bvbq = ankoView({ ButtonView(it) }, 0) {
                        setText("选择标签",24, 6)
                    }.lparams(width = 180.wProportion(), height = 44.wProportion()) {
                        this.leftMargin = 18.wProportion()
                        topMargin = 244.wProportion()
                    }

                }.apply {
                    cvCreate = this
                }.lparams(width = 720.wProportion(), height = 320.wProportion()) {
                    centerHorizontally()
                    topMargin = 228.wProportion()
                }
                // 选择商品
                relativeLayout {
                    // Goods picker, hidden at first and pinned right, vertically centred; the icon
                    // fills the 160-unit box, and tvGoodsNum, added after it, draws on top as a
                    // 36-unit badge set 20 in from the top-right corner.
                    gone()
                    view {
                        backgroundResource = R.mipmap.icon_xuanzeshangpin
                    }.lparams(width = 160.wProportion(), height = 160.wProportion()) {
                    }.apply {
                        selectGoods = this
                    }
                    tvGoodsNum = Text(textsize =24,colorString ="#FFFFFF",content ="0"){

                    }.lparams(width = 36.wProportion(), height = 36.wProportion()) {
                        alignParentRight()
                        margin = 20.wProportion()
                    }

                }.apply {
                    rlShangpin = this
                }.lparams(width = 160.wProportion(), height = 160.wProportion()) {
                    centerVertically()
                    alignParentRight()
                }

                // Bottom block kept in pactLayout, stacking the camera controls, the start button
                // and the notice lines from top to bottom against rlStart's bottom edge.
                verticalLayout {
                    // Three columns in one row: the first sits 96 in from the left, the second is
                    // centred, and the third sits 96 in from the right; each column routes its
                    // clicks through throttleClicks to a listener object.
                    relativeLayout {
                        rlExchange = this
                        verticalLayout {
                            throttleClicks(onNext = MeiyanLambda(anchorCtx, this@GoodsAnchorActivityUI))
                            this.gravity = Gravity.CENTER
                            view {
                                backgroundResource = R.mipmap.icon_meiyan
                            }.lparams(width = 100.wProportion(), height = 100.wProportion())
                            // tvGo is reassigned by each control label here and again by the start
                            // text below; the start text is assigned last, so the field ends up
                            // holding that view.
                            tvGo = Text(textsize =32,colorString ="#ffffff",content ="美颜"){

                            }.lparams{
                                topMargin = 18.wProportion()
                            }
                        }.lparams{
                            leftMargin  = 96.wProportion()
                        }
                        verticalLayout {
                            throttleClicks(onNext = LvjingLambda(anchorCtx, this@GoodsAnchorActivityUI))
                            this.gravity = Gravity.CENTER
                            view {
                                backgroundResource = R.mipmap.icon_lvjing
                            }.lparams(width = 100.wProportion(), height = 100.wProportion())
                            tvGo = Text(textsize =32,colorString ="#ffffff",content ="滤镜"){
                            }.lparams{
                                topMargin = 18.wProportion()
                            }
                        }.lparams{
                            centerInParent()
                        }
                        verticalLayout {
                            throttleClicks(onNext = SetQzLambda(anchorCtx, this@GoodsAnchorActivityUI))
                            this.gravity = Gravity.CENTER
                            view {
                                backgroundResource = R.mipmap.icon_fanzhuan
                            }.lparams(width = 100.wProportion(), height = 100.wProportion())
                            tvGo = Text(textsize =32,colorString ="#ffffff",content ="镜头翻转"){

                            }.lparams{
                                topMargin = 18.wProportion()
                            }
                        }.lparams{
                            rightMargin  = 96.wProportion()
                            alignParentRight()
                        }

                    }.lparams(width = matchParent, height = wrapContent){
                        bottomMargin = 44.wProportion()
                    }
                    // 开始直播
                    tvGo = Text(
                        textsize =34, colorString ="#ffffff",
                        content ="开始直播"){
                    }.lparams{
                        // The size comes from the params: 490 by 78, centred horizontally, with 70
                        // units left below it before the agreement row.
                        this.width = 490.wProportion()
                        this.height = 78.wProportion()
                        this.gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin = 70.wProportion()
                    }

                    // 协议
                    ll = linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        Text(textsize = 24, colorString = "#ffffff",content ="开通直播即代表同意")
                        Text(textsize = 24, colorString = "#D03E1F",content ="万商之家使用协议") {
                        }

                    }.lparams {
                        this.gravity = Gravity.CENTER_HORIZONTAL
                    }

                    // The content warning's bottom margin of 60 is the gap between the whole block
                    // and rlStart's bottom edge.
                    Text(textsize = 24, colorString = "#ffffff",content ="请勿上传和直播色情，暴力，反动内容").lparams{
                        this.gravity = Gravity.CENTER_HORIZONTAL
                        bottomMargin  = 60.wProportion()
                    }

                }.apply {
                    pactLayout =this
                }.lparams(width = matchParent, height = wrapContent){
                    alignParentBottom()
                }

            }.apply {
                rlStart = this
            }.lparams(width = matchParent, height = matchParent)

            // Added last to the root at full size, so SVGA animations play over both the in-room
            // overlay and the setup layer.
            svg = ankoView({ SVGAImageView(it) }, 0) {

            }.lparams(width = matchParent, height = matchParent)

        }
    }
    /**
     * Each field is assigned in createView; reading one earlier throws
     * UninitializedPropertyAccessException, and a second createView call points them all at the
     * newly built views.
     */
    lateinit var ttvs: TextureView
    lateinit var rlliving: RelativeLayout
    lateinit var rlShangpin: RelativeLayout
    lateinit var rlStart: RelativeLayout
    lateinit var selectGoods: View
    lateinit var ivHead: SimpleDraweeView
    lateinit var ivHongBao: View
    lateinit var ivLiwu: View
    lateinit var ivShangpin: View
    lateinit var ivGengduo: View
    lateinit var IMRcv: RecyclerView
    lateinit var tvEd: TypeTextView
    lateinit var tvtxt: TextView
    lateinit var rlExchange: RelativeLayout
    lateinit var ll: LinearLayout
    lateinit var topRcv: RecyclerView
    lateinit var tvGo: TextView
    lateinit var tvNum: TextView
    lateinit var tvStar: TextView
    lateinit var cvCover: CardView
    lateinit var et: TextView
    lateinit var bvbq: ButtonView
    lateinit var tvGoodsNum: TextView
    lateinit var ivCover: SimpleDraweeView
    lateinit var cvCreate: CardView
    lateinit var pactLayout: LinearLayout
    lateinit var svg: SVGAImageView
    lateinit  var gif:GiftLinearLayout
    lateinit var etName: EditText
    lateinit var tvNameSize:TextView
}
