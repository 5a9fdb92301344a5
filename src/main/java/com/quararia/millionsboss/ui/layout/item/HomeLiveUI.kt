/*
 * Builds one home-feed card for a live session: a square cover image with a status badge, a
 * darkening gradient and a bottom strip holding the title and a count. createView must run first,
 * because it assigns the lateinit view fields that setData later fills from a CreateLive. setData
 * also attaches the click handler, which opens a web page or the live screen depending on the
 * session's source.
 */
package com.quararia.millionsboss.ui.layout.item

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.debugUrl
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.goLive2
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.LiveStatusView
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class HomeLiveUI : AnkoComponent<Context> {

    private lateinit var rl: RelativeLayout
    private lateinit var ivCover: SimpleDraweeView
    private lateinit var liveStatus: LiveStatusView
    private lateinit var tvName: TextView
    private lateinit var tvNum: TextView

    /**
     * Calling this before createView throws, since the lateinit views are still unassigned. The
     * click handler captures this data object, so rebinding on reuse sends each click to the
     * session last passed in.
     */
    fun setData(data: CreateLive) {
        ivCover.load(data.publicityCover, 346, 346)
        tvName.text = data.title
        tvNum.text = data.totalNum.stripZeros()

        // map the live status to the display state of LiveStatusView
        liveStatus.setStatus2(
            when (data.status) {
                1 -> 2
                2 -> 4
                0 -> 1
                4 -> 3
                else -> -1
            }
        )

        rl.throttleClicks {
            // The source is compared as a string, so only the exact text "4" takes the web branch;
            // every other value, including null, goes to goLive2.
            if (data.liveSource == "4") {

                // The title is inserted into the query string as is, with no encoding.
                val url = "https://h5.app.example/#/pages/GZ/liveObs?liveId=${data.liveId}&watchMode=${data.watchMode}&title=${data.title}"

                it.context.startActivity<WebActivity>("url" to url)
                (it.context as? Activity)?.run {
                    overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }

            } else {
                // The model's status goes here as is, not the mapped badge code.
                it.context.goLive2(
                    data.liveId,
                    data.playbackUrl,
                    data.status
                )
            }

        }
    }


    /**
     * Every size below is a design unit multiplied by wProportion, so the card scales with screen
     * width; the returned root is also kept in rl for setData.
     */
    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        rl = relativeLayout {
            layoutParams = RelativeLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = (wProportion * 20).toInt()
            }
            cardView {
                radius = wProportion * 12
                elevation = 0f
                setCardBackgroundColor(white)
                // Center-crop fills the square without distortion, and the same placeholder image
                // stands in both while loading and after a failed load.
                ivCover = ankoView({ ctx ->
                    SimpleDraweeView(ctx).apply {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                }, 0) {
                    // Shows an image from debugUrl until setData replaces it with the real cover.
                    load(debugUrl)
                }.lparams((wProportion * 346).toInt(), (wProportion * 346).toInt())
                liveStatus =
                    ankoView({ LiveStatusView(it) }, 0) { setStatus2(1) }
                        .lparams(wrapContent, wrapContent) {
                            leftMargin = (wProportion * 20).toInt()
                            topMargin = (wProportion * 16).toInt()
                        }

                // gradient shade behind the title bar
                textView {
                    // Fills the whole card from fully transparent black at the top to half-opaque
                    // black at the bottom, so white text over the lower part stays readable.
                    bgHelper {
                        isGradient = true
                        setStartColor("#000000".getColor().changeAlpha(0f))
                        setEndColor("#000000".getColor().changeAlpha(0.5f))
                        setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    }
                }.lparams(matchParent, matchParent)

                // The card places its children like a frame, so this 58-unit strip sits at the
                // bottom edge because of its BOTTOM gravity.
                relativeLayout {
                    tvName = Text(24, "#ffffff", "蒙顶山极品茶", true) {
                        centerInParent()
                    }
                        .lparams((wProportion * 180).toInt(), wrapContent) {
                            centerVertically()
                            leftMargin = (wProportion * 14).toInt()
                        }
                    tvNum = Text(24, "#ffffff", "1.3w", true) {
                        centerInParent()
                        // Puts the livehot icon to the left of the count text.
                        leftDrawable(R.mipmap.livehot, 22, 26, 10)
                    }.lparams {
                        centerVertically()
                        alignParentRight()
                        rightMargin = (wProportion * 14).toInt()
                    }
                }.lparams((wProportion * 346).toInt(), (wProportion * 58).toInt()) {
                    gravity = Gravity.BOTTOM
                }
            }.lparams((wProportion * 346).toInt(), (wProportion * 346).toInt()) {
                centerHorizontally()
            }


        }
        rl
    }
}
