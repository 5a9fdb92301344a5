/*
 * Builds one square selectable tile: an image fills a rounded white card, a check toggle sits in
 * the top end corner, and a fixed overlay image is centered above both. The image view and the
 * check toggle are kept in iv1 and cv so a caller can load a picture and work with the check state
 * once createView has built the tree.
 */
package com.quararia.millionsboss.ui.activity.live.layout

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.*
import com.quararia.millionsboss.widget.CheckView

import org.jetbrains.anko.*
import org.jetbrains.anko.cardview.v7.cardView

class ChooseVideoUI : AnkoComponent<Context> {
    /**
     * Both fields are lateinit and assigned only inside createView, so reading them before the
     * view is built throws UninitializedPropertyAccessException.
     */
    lateinit var iv1: SimpleDraweeView
    lateinit var cv: CheckView

    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {
            relativeLayout {
                lparams(width = 300.px, height = 300.px) {
                    horizontalMargin = 10.px
                }
                cardView {
                    setCardBackgroundColor(white)
                    elevation = 0f
                    radius = wProportion * 10

                    // The card stacks its children in the order they are added, so the image is
                    // drawn first, then the check toggle, then the overlay on top.
                    iv1 = simpleDraweeView {
                        hierarchy.apply {
                            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                            setPlaceholderImage(R.mipmap.pic_load)
                            // Placeholder and failure use the same resource, so a failed load
                            // looks the same as one still in progress.
                            setFailureImage(R.mipmap.pic_load)
                        }
                    }.lparams {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    cv = CheckView {
                        setImageResources(R.mipmap.check_ok, R.mipmap.check_no)
                    }.lparams {
                        width = 40.px
                        height = 40.px
                        // Gravity END with a 20.px margin keeps the toggle inside the top end
                        // corner rather than on the card edge.
                        gravity = Gravity.END
                        margin = 20.px
                    }
                    view {
                        backgroundResource = R.mipmap.home_player
                    }.lparams {
                        width = 84.px
                        height = 84.px
                        gravity = Gravity.CENTER
                    }
                }.lparams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }
}
