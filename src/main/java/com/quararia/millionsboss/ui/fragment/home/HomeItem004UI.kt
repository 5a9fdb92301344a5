/*
 * Builds a card of three rounded image cells, two side by side with a third beneath the first, and
 * binds up to three recommendation records into them by position. createView must run first,
 * because it fills the rls, ivs and llStatus arrays that setData reads through safe calls; calling
 * setData earlier changes nothing on screen. setData first gives each cell a throttled click that
 * opens a live room or a web page depending on the record's type. It then loads each cover and
 * sets up the live status badge. Records past the third are ignored.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.goLive2
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.launchActivity
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LiveStatusView
import czh.fast.lib.utils.visible
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.below
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.wrapContent

/**
 * @Description 第四种首页Item的布局
 */
class HomeItem004UI : AnkoComponent<Context> {

    /**
     * Cell containers, one per slot, assigned in createView; setData attaches the click handlers
     * to them.
     */
    var rls = arrayOfNulls<RelativeLayout>(3)
    /**
     * Cover views layered above each cell's background image; setData loads the record's
     * publicityCover into them.
     */
    var ivs = arrayOfNulls<SimpleDraweeView>(3)
    /**
     * Status badge per cell; after setData it stays visible only for records of type 2.
     */
    var llStatus = arrayOfNulls<LiveStatusView>(3)

    /**
     * Binds records to cells by index, so record i always lands in cell i; a list of any length is
     * accepted, but only indices 0 to 2 are used.
     */
    fun setData(it: List<Recommend>) {
        // Walks the three slots rather than the list. With two records, only slots 0 and 1 get new
        // handlers, and slot 2 keeps whatever listener it already had.
        rls.forEachIndexed { index, relativeLayout ->
            if (it.size > index) {
                // The handler is dispatched on the record's type. Type 2 opens the live room, type
                // 4 opens a sale-notice page, and type 1 opens a plain web page. Any other type
                // makes the click do nothing.
                rls[index]?.throttleClicks { view ->
                    if (it[index].type == 2) {
                        //跳转直播间
                        run {
                            // liveId, playbackUrl and status are handed to goLive2 as they are,
                            // with no checks here.
                            view.context.goLive2(it[index].liveId,
                                it[index].playbackUrl,it[index].status)
                        }
                    } else if (it[index].type == 4) {
                        // Type 4 needs both liveId and jumpUrl; if either is null, the click is
                        // silently dropped.
                        val liveId = it[index].liveId ?: return@throttleClicks
                        val url = it[index].jumpUrl ?: return@throttleClicks
                        // A jumpUrl that does not contain "http" anywhere is dropped too.
                        if (!url.contains("http")) {
                            return@throttleClicks
                        }
                        // The live id is appended as a query parameter, so jumpUrl U with liveId 7
                        // opens "U?liveId=7". The page also gets the fixed sale-notice title.
                        view.context.launchActivity<WebActivity>(
                            "url" to "${url}?liveId=${liveId}",
                            "title" to "发售预告"
                        )
                    } else if (it[index].type == 1) {
                        // Type 1 opens jumpUrl only when it is non-empty and contains "http".
                        // Unlike type 4, it passes no title and no live id.
                        if (it[index].jumpUrl.isNotNullOrEmpty()) {
                            if (it[index].jumpUrl?.contains("http") == true) {
                                view.context.launchActivity<WebActivity>("url" to it[index].jumpUrl)
                            }
                        }
                    }
                }
            }
        }
        // Second pass sets the visuals. The return below is a non-local return from setData,
        // because forEachIndexed is inline, so a fourth record ends the whole call.
        it.forEachIndexed { index, recommend ->
            if (index >= 3) {
                return
            }
            // Both the fetch and the placeholder or failure image are handled by the view's Fresco
            // hierarchy set up in createView.
            ivs[index]?.load(recommend.publicityCover)
            llStatus[index]?.visible()
            llStatus[index]?.SetGradientLR(
                "#FF4403".color,
                "#FD1450".color,
                wProportion * 5
            )
            llStatus[index]?.setVisibleOrGone(recommend.type == 2)
            // Translates the record status into the badge's own code: 0 becomes 1, 1 becomes 2, 2
            // becomes 4, and 4 becomes 3. Any other value, 3 included, becomes -1; for example,
            // status 2 calls setStatus(4).
            llStatus[index]?.setStatus(
                when (recommend.status) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    4 -> 3
                    else -> -1
                }
            )

        }
    }


    /**
     * Every size here is a multiple of wProportion, so the whole grid scales with it. The root is
     * 690 units wide. Cell 1 (336), an 18-unit gap and cell 2 (336) add up to exactly 690, and
     * cell 3 sits 16 units under cell 1.
     */
    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {
            relativeLayout {
                // The root takes no focus, either normally or in touch mode. Interaction comes
                // only from the three cell click handlers set in setData.
                isFocusable = false
                isFocusableInTouchMode = false
                lparams((wProportion * 690).toInt(), wrapContent) {
                    topMargin = (wProportion * 20).toInt()
                    horizontalMargin = (wProportion * 30).toInt()
                }
                // Each cell stacks three children in this order: a background image, the cover
                // view kept in ivs, and the status badge. Later children draw on top of earlier
                // ones.
                rls[0] = relativeLayout {
                    // Ids 1 to 3 are the anchors used by rightOf(1) and below(1) further down.
                    // Renumbering them means updating those rules as well.
                    id = 1
                    // Background layer, centre-cropped, with the loading picture as both
                    // placeholder and failure image. The theme argument 0 tells ankoView not to
                    // wrap the context in a theme.
                    ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
                            hierarchy.apply {
                                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                        }
                    }, 0) {
                        load()
                    }.apply {
                        hierarchy.apply {
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        // Corner radius of 5 pixels. The cover layer uses the same rounding, so
                        // the two images' edges line up.
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Cover layer, the same size, scaling and rounding as the background. This is
                    // the view setData loads the record's cover into.
                    ivs[0] = ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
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
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Badge is added last so it is drawn above both image layers. With no
                    // alignment rules it sits in the cell's top-left corner, inset by the 7-unit
                    // margin.
                    llStatus[0] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                    }.lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                        margin = (wProportion * 7).toInt()
                    }
                }.lparams((wProportion * 336).toInt(), (wProportion * 180).toInt()) {
                    // Top margin 12 is the same as cell 2's, which keeps the first row level.
                    topMargin = (wProportion * 12).toInt()
                }
                rls[1] = relativeLayout {
                    id = 2
                    ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
                            hierarchy.apply {
                                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                        }
                    }, 0) {
                        load()
                    }.apply {
                        hierarchy.apply {
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ivs[1] = ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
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
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    llStatus[1] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                    }.lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                        margin = (wProportion * 7).toInt()
                    }
                }.lparams((wProportion * 336).toInt(), (wProportion * 180).toInt()) {
                    leftMargin = (wProportion * 18).toInt()
                    topMargin = (wProportion * 12).toInt()
                    // Places cell 2 to the right of cell 1 in the same row. The 18-unit left
                    // margin is the gap between them.
                    rightOf(1)
                }
                rls[2] = relativeLayout {
                    id = 3
                    ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
                            hierarchy.apply {
                                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                setPlaceholderImage(R.mipmap.pic_load)
                                setFailureImage(R.mipmap.pic_load)
                            }
                        }
                    }, 0) {
                        load()
                    }.apply {
                        hierarchy.apply {
                            setPlaceholderImage(R.mipmap.pic_load)
                            setFailureImage(R.mipmap.pic_load)
                        }
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ivs[2] = ankoView({ ctx ->
                        SimpleDraweeView(ctx).apply {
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
                        val roundingParams = RoundingParams()
                        roundingParams.setCornersRadius(5f)
                        hierarchy.setRoundingParams(roundingParams)
                    }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    llStatus[2] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                    }.lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                        margin = (wProportion * 7).toInt()
                    }
                }.lparams((wProportion * 336).toInt(), (wProportion * 180).toInt()) {
                    topMargin = (wProportion * 16).toInt()
                    // Puts cell 3 in a second row under cell 1, left-aligned with it. The space
                    // under cell 2 stays empty.
                    below(1)
                }
            }
        }
    }
}
