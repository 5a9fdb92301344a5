/*
 * Builds the top header of a personal page inside a horizontal Anko LinearLayout. Because children
 * are appended in order, a white rounded card with a circular avatar comes first and a column of
 * two text rows sits to its right. Sizes and margins are scaled by wProportion. Views that other
 * code needs afterwards are stored on ui as they are created.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.verticalLayout

/**
 * Used as the builder lambda for a horizontal layout: context supplies the owner used for
 * navigation, and ui receives the created views.
 */
internal class CreateViewHeaderLayout(
    private val context: AnkoContext<*>,
    private val ui: PersonalFragment2UI
) : Function1<_LinearLayout, Unit> {

    override fun invoke(receiver: _LinearLayout) {
        // Its size is set after the block returns, as 108 by 108 scaled units.
        receiver.cardView {
            setCardBackgroundColor(getColor("#ffffff"))
            // A radius of 50 on a 108-wide card rounds it almost into a circle. For example, with
            // wProportion 2.0 the card is 216 px and the radius is 100 px.
            radius = wProportion * 50
            elevation = 10.0f
            // Round avatar that opens the personal info page
            val ivHead = SimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
            val hierarchy = ivHead.hierarchy
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setPlaceholderImage(R.mipmap.pic_load)
            hierarchy.setFailureImage(R.mipmap.pic_load)
            // The owner cast requires the AnkoContext owner to be a Fragment, or it throws
            // ClassCastException at click time. The transition override is skipped when the
            // fragment has no activity.
            ivHead.throttleClicks {
                val owner = this@CreateViewHeaderLayout.context.owner as Fragment
                owner.startActivity(Intent(owner.activity, PersonalInfoActivity::class.java))
                owner.activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            AnkoInternals.addView(this, ivHead)
            ivHead.hierarchy.setPlaceholderImage(R.mipmap.pic_load)
            ivHead.hierarchy.setFailureImage(R.mipmap.pic_load)
            // Circle rounding clips the CENTER_CROP scaled image to a round avatar.
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            ivHead.hierarchy.setRoundingParams(roundingParams)
            // Gravity 17 is Gravity.CENTER, so the 100-wide avatar leaves about 4 scaled units of
            // card on each side. toInt truncates the scaled size.
            ivHead.layoutParams = FrameLayout.LayoutParams((wProportion * 100).toInt(), (wProportion * 100).toInt()).apply {
                gravity = 17
            }
            // Stored on ui so the avatar view can be reached after the layout is built.
            ui.ivHead = ivHead
        }.layoutParams = LinearLayout.LayoutParams((wProportion * 108).toInt(), (wProportion * 108).toInt())

        // Gravity 16 is CENTER_VERTICAL, so the two rows are centred vertically within the header
        // height.
        receiver.verticalLayout {
            gravity = 16
            // The first row is built by CreateViewWithLambda with the same context and ui, so it
            // also stores its name view on ui.
            horizontalLayout(CreateViewWithLambda(this@CreateViewHeaderLayout.context, ui)).layoutParams =
                LinearLayout.LayoutParams(-2, -2)
            horizontalLayout {
                gravity = 16
                // Every text here is size 24 and white. Only the ID label and the two value views
                // are kept on ui; the balance label is not.
                val tvwsId = Text(24, "#FFFFFF", "万商ID:") {
                    // The init named a compiled lambda class of PersonalFragment2UI that is not in the sources.
                }
                tvwsId.layoutParams = LinearLayout.LayoutParams(-2, -2)
                ui.tvwsId = tvwsId
                Text(24, "#FFFFFF", "余额") {
                    // The init named a compiled lambda class of PersonalFragment2UI that is not in the sources.
                }.layoutParams = LinearLayout.LayoutParams(-2, -2)
                // Both values start as "0". The scaled left margins of 8 and 18 space the first
                // value from the balance label and the second value from the first.
                val tvJinbi = Text(24, "#FFFFFF", "0") {
                    // The init named a compiled lambda class of PersonalFragment2UI that is not in the sources.
                }
                tvJinbi.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    leftMargin = (wProportion * 8).toInt()
                }
                ui.tvJinbi = tvJinbi
                val tvYinbi = Text(24, "#FFFFFF", "0") {
                    // The init named a compiled lambda class of PersonalFragment2UI that is not in the sources.
                }
                tvYinbi.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    leftMargin = (wProportion * 18).toInt()
                }
                ui.tvYinbi = tvYinbi
            }.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                // Unlike the other margins, this one is 6 raw pixels and is not scaled by
                // wProportion.
                topMargin = 6
            }
        }.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            // The column fills the remaining width (-1 is MATCH_PARENT) and wraps its height. The
            // scaled left margin of 18 separates it from the card.
            leftMargin = (wProportion * 18).toInt()
        }
    }
}
