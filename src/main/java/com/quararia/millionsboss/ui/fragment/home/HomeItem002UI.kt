/*
 * Builds a home-page card with a banner across the top and three tiles below it: one tall tile on
 * the left and two short tiles stacked on the right. Every size is a design measurement multiplied
 * by wProportion. createView must run before setData, because it fills iv1 and the rls, ivs and
 * llStatus arrays that setData reads. setData binds a list of Recommend items to the tiles by
 * index. Each tile's click opens a live room or a WebActivity page depending on the item's type,
 * while the banner always opens BrandActivity.
 */
package com.quararia.millionsboss.ui.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.BrandActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.goLive2
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.LiveStatusView
import czh.fast.lib.utils.setShape
import czh.fast.lib.utils.visible
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.margin
import org.jetbrains.anko.relativeLayout
import android.widget.RelativeLayout

/**
 * Anko layout whose views are kept in fields, so setData can bind data to the same views after
 * inflation.
 */
class HomeItem002UI : AnkoComponent<Context> {

    /**
     * Tile containers in creation order: 0 is the left tile, 1 the upper right and 2 the lower
     * right. They stay null until createView runs, and the safe calls in setData then do nothing.
     */
    var rls: Array<RelativeLayout?> = arrayOfNulls(3)
    /**
     * Cover image for each tile, at the same index as rls; setData loads publicityCover into it.
     */
    var ivs: Array<SimpleDraweeView?> = arrayOfNulls(3)
    /**
     * Badge for each tile; setData shows it only when the item's type is 2.
     */
    var llStatus: Array<LiveStatusView?> = arrayOfNulls(3)
    /**
     * Banner view; because it is lateinit, calling setData before createView throws.
     */
    lateinit var iv1: SimpleDraweeView
    /**
     * Listeners go only on tiles whose index is below the list size; with an empty list, only the
     * banner listener is set. Items past the third are ignored.
     */
    fun setData(it: List<Recommend>) {
        iv1.throttleClicks {
            // The clicked view's context starts the activity, and the fade transition applies only
            // when that context is an Activity.
            it.context.startActivity(Intent(it.context, BrandActivity::class.java))
            (it.context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        // Each listener captures the list passed to this call, so a click reads the data from the
        // latest setData that reached that tile.
        rls.forEachIndexed { index, relativeLayout ->
            if (it.size > index) {
                // The click lambda names its view so that it does not shadow the list, which is
                // the implicit it of setData.
                relativeLayout?.throttleClicks { view ->
                    if (it[index].type == 2) {
                        // Type 2 passes liveId, playbackUrl and status to goLive2, which decides
                        // how the room opens.
                        view.context.goLive2(it[index].liveId, it[index].playbackUrl, it[index].status)
                    } else if (it[index].type == 4) {
                        // Type 4 needs both liveId and jumpUrl; if either is null, the click does
                        // nothing.
                        val liveId = it[index].liveId
                        val jumpUrl = it[index].jumpUrl
                        if (liveId != null && jumpUrl != null) {
                            // Only a jumpUrl containing "http" opens a page; any other value is
                            // ignored.
                            if (jumpUrl.contains("http")) {
                                view.context.apply {
                                    val intent = Intent(this, WebActivity::class.java)
                                    // The live id is appended as a query, so a jumpUrl P with
                                    // liveId 7 becomes P?liveId=7. The page title is fixed.
                                    fillIntentArguments(intent, arrayOf("url" to jumpUrl + "?liveId=${liveId}", "title" to "发售预告"))
                                    startActivity(intent)
                                    (this as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                                }
                            }
                        }
                    } else if (it[index].type == 1 && it[index].jumpUrl.isNotNullOrEmpty()) {
                        // Type 1 opens jumpUrl unchanged and passes no title. Any type other than
                        // 1, 2 or 4 does nothing on click.
                        if (it[index].jumpUrl?.contains("http") == true) {
                            view.context.apply {
                                val intent = Intent(this, WebActivity::class.java)
                                fillIntentArguments(intent, arrayOf("url" to it[index].jumpUrl))
                                startActivity(intent)
                                (this as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                            }
                        }
                    }
                }
            }
        }
        // Binds covers and badges in list order. The return exits setData itself once index
        // reaches 3, which is safe because this loop is the last statement.
        it.forEachIndexed { index, recommend ->
            if (index > 2) return
            ivs[index]?.load(recommend.publicityCover)
            // The badge is first made visible and given a gradient, and the next line then hides
            // it again unless the type is 2.
            llStatus[index]?.visible()
            // Left-to-right gradient with corners of 20 design units.
            llStatus[index]?.SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), 20 * wProportion)
            llStatus[index]?.setVisibleOrGone(recommend.type == 2)
            // Map the recommend status to the status code shown by LiveStatusView
            llStatus[index]?.setStatus(recommend.status.let {
                // For example, status 2 becomes 4, while status 3 or any unlisted value becomes
                // -1.
                when (it) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    4 -> 3
                    else -> -1
                }
            })
        }
    }

    /**
     * The root frame is 690 units wide, has a rounded red background, and places its children with
     * margins rather than with rules.
     */
    override fun createView(ui: AnkoContext<Context>): FrameLayout = with(ui) {
        frameLayout {
            isFocusable = false
            isFocusableInTouchMode = false
            // The background corner radius of 20 units matches the banner's rounded top corners.
            setShape("#D20102", wProportion * 20)
            layoutParams = FrameLayout.LayoutParams((wProportion * 690).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (wProportion * 20).toInt()
                horizontalMargin = (wProportion * 30).toInt()
            }
            // The banner is 690 by 160 units and shows a fixed image. Only its top corners are
            // rounded, so it sits flush with the card's top edge.
            iv1 = ankoView({ ctx ->
                SimpleDraweeView(ctx).apply {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                }
            }, 0) {
                load(R.mipmap.pinpaibanner)
            }.apply {
                hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                hierarchy.setFailureImage(R.mipmap.pic_load)
                hierarchy.roundingParams = RoundingParams().apply {
                    setCornersRadii(wProportion * 20, wProportion * 20, 0f, 0f)
                }
            }.lparams(width = (wProportion * 690).toInt(), height = (wProportion * 160).toInt())
            // The left tile is 327 by 424 units. Its top margin of 172 is the banner's 160 plus a
            // gap of 12.
            rls[0] = relativeLayout {
                // In each tile, layers are drawn in the order they are added: a base image, then
                // the cover from ivs, then the badge on top.
                ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                    load()
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                ivs[0] = ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                // A RelativeLayout child with no rules sits at the top-left, so the badge sits 10
                // units in from that corner over the cover.
                llStatus[0] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    margin = (wProportion * 10).toInt()
                }
            }.lparams(width = (wProportion * 327).toInt(), height = (wProportion * 424).toInt()) {
                leftMargin = (wProportion * 12).toInt()
                topMargin = (wProportion * 172).toInt()
            }
            // Upper right tile, 327 by 208 units.
            rls[1] = relativeLayout {
                ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                    load()
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                ivs[1] = ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                llStatus[1] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    margin = (wProportion * 10).toInt()
                }
            }.lparams(width = (wProportion * 327).toInt(), height = (wProportion * 208).toInt()) {
                // Gravity RIGHT with a right margin of 12 puts the tile's left edge at 690 − 12 −
                // 327 = 351. The left tile ends at 12 + 327 = 339, which leaves a 12-unit gap
                // between the columns.
                gravity = Gravity.RIGHT
                topMargin = (wProportion * 172).toInt()
                bottomMargin = (wProportion * 12).toInt()
                rightMargin = (wProportion * 12).toInt()
            }
            // Lower right tile, stacked under the upper one.
            rls[2] = relativeLayout {
                ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                ivs[2] = ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                    load()
                }.apply {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(20f)
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT)
                llStatus[2] = ankoView({ ctx -> LiveStatusView(ctx) }, 0) {
                }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    margin = (wProportion * 10).toInt()
                }
            }.lparams(width = (wProportion * 327).toInt(), height = (wProportion * 208).toInt()) {
                gravity = Gravity.RIGHT
                // 388 = 172 + 208 + 8, which leaves an 8-unit gap below the upper tile.
                topMargin = (wProportion * 388).toInt()
                rightMargin = (wProportion * 12).toInt()
                // The frame wraps its content, so this margin sets the card's height to 388 + 208
                // + 12 = 608 units.
                bottomMargin = (wProportion * 12).toInt()
            }
        }
    }
}
