/*
 * Builds one row of a follow list with Anko: a round avatar, a name, a status badge on the right
 * and a divider under the text. createView must run first, because it assigns the lateinit views
 * that setData and setData2 later write to. The two setters read different fields of an Attention:
 * setData uses the attentionUser* fields and setData2 uses the user* fields. Each one loads the
 * avatar, makes it open AnchorInfoDetailActivity for that user, picks a badge label from the
 * status flags and then styles the badge by matching on that label.
 */
package com.quararia.millionsboss.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.AnchorInfoDetailActivity
import com.quararia.millionsboss.ui.model.Attention
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.clearDrawable
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.leftDrawable
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Using civ, tvName or tvGz before createView has assigned them throws
 * UninitializedPropertyAccessException.
 */
class MyAttentionUI : AnkoComponent<Context> {
    //头像
    lateinit var civ: SimpleDraweeView
    //昵称
    lateinit var tvName: TextView
    //关注状态
    lateinit var tvGz: TextView

    /**
     * All sizes are design values times wProportion. The name's left margin of 130 is the avatar's
     * margin of 30, plus its width of 70, plus a gap of 30, so the text starts just right of the
     * avatar.
     */
    override fun createView(ui: AnkoContext<Context>): LinearLayout {
        return with(ui) {
            verticalLayout {
                lparams (width = matchParent, height = wrapContent)

                relativeLayout {
                    civ = SimpleDraweeView(context).apply {
                        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                        hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                        hierarchy.setFailureImage(R.mipmap.pic_load)
                    }
                    // added to the parent before the avatar styling is applied
                    AnkoInternals.addView(this, civ)
                    // The round-as-circle rounding is set only after the view is in the layout;
                    // the placeholder and failure images repeat what the apply block set.
                    civ.hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    civ.hierarchy.setFailureImage(R.mipmap.pic_load)
                    civ.hierarchy.roundingParams = RoundingParams().apply {
                        setRoundAsCircle(true)
                    }
                    // The width and height are equal, so the circle rounding gives a true circle
                    // rather than an oval.
                    civ.lparams(width = (70f * wProportion).toInt(), height = (70f * wProportion).toInt()) {
                        centerVertically()
                        leftMargin = (30f * wProportion).toInt()
                    }

                    tvName = Text(28, "#434343").lparams {
                        centerVertically()
                        leftMargin = (130f * wProportion).toInt()
                    }

                    // The badge starts out reading "关注" until a setter replaces its text and
                    // style.
                    tvGz = Text(24, "#FFFFFF", "关注") {
                        verticalPadding = (10 * wProportion).toInt()
                        horizontalPadding = (32 * wProportion).toInt()
                    }.lparams() {
                        alignParentRight()
                        centerVertically()
                        rightMargin = (30f * wProportion).toInt()
                    }
                }.lparams(width = matchParent, height = (122 * wProportion).toInt())

                // The divider height is a raw 2 px and is not scaled, while its left margin of 130
                // lines it up with the name instead of the avatar.
                line().lparams(width = matchParent, height = 2) {
                    leftMargin = (130f * wProportion).toInt()
                }
            }
        }
    }

    /**
     * This setter binds the row to the user* fields of Attention and gives the badge only two
     * possible labels.
     */
    fun setData2(data: Attention) {
        civ.load(data.userHeadImage)
        civ.throttleClicks() {
            val context = it.context
            val intent = Intent(context, AnchorInfoDetailActivity::class.java)
            // These extra keys are the same ones setData uses, so the detail screen gets the same
            // arguments from either setter.
            fillIntentArguments(intent, arrayOf("userId" to data.userId, "userName" to data.userName, "headPortrait" to data.userHeadImage))
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        tvName.text = data.userName
        // For example, status "1" gives "互相关注" (mutual follow). Any other status, including null,
        // gives "互关" (follow back).
        val gz = if (data.status == "1") "互相关注" else "互关"
        tvGz.text = gz
        when (gz) {
            "互相关注" -> tvGz.apply {
                bgHelper {
                    solidColor = getColor("#E7E7E7")
                    radius = 10f * wProportion
                }
                // This removes any left icon that an earlier setter call may have put on this
                // badge.
                clearDrawable()
                textColor = getColor("#919191")
            }
            "互关" -> tvGz.apply {
                bgHelper {
                    isGradient = true
                    startColor = getColor("#FD1450")
                    endColor = getColor("#FF4403")
                    radius = 10f * wProportion
                }
                leftDrawable(R.mipmap.attention_huxiang_white, 24, 24, 4)
                textColor = getColor("#ffffff")
            }
        }
    }

    /**
     * This setter binds the row to the attentionUser* fields of Attention and gives the badge
     * three possible labels.
     */
    fun setData(data: Attention) {
        civ.load(data.attentionUserHeadImage)
        civ.throttleClicks() {
            val context = it.context
            val intent = Intent(context, AnchorInfoDetailActivity::class.java)
            fillIntentArguments(intent, arrayOf("userId" to data.attentionUserId, "userName" to data.attentionUserName, "headPortrait" to data.attentionUserHeadImage))
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
        }
        tvName.text = data.attentionUserName
        // If status is "1" and isMutualAttention is "1", the label is "互相关注". If status is
        // anything other than "1", the label is "关注", whatever isMutualAttention holds.
        var gz = if (data.status == "1" && data.isMutualAttention == "1") "互相关注" else "关注"
        // This covers the remaining case: status "1" without a mutual flag of "1" gives "已关注"
        // (following).
        if (data.status == "1" && data.isMutualAttention != "1") gz = "已关注"
        tvGz.text = gz
        // Each label has its own branch, and each branch sets the background, the icon and the
        // text colour, so nothing from an earlier call carries over.
        when (gz) {
            "互相关注" -> tvGz.apply {
                bgHelper {
                    solidColor = getColor("#E7E7E7")
                    radius = 10f * wProportion
                }
                // Unlike the mutual branch in setData2, this branch shows an icon on the grey
                // badge.
                leftDrawable(R.mipmap.attention_huxiang, 24, 24, 4)
                textColor = getColor("#919191")
            }
            "关注" -> tvGz.apply {
                bgHelper {
                    isGradient = true
                    startColor = getColor("#FD1450")
                    endColor = getColor("#FF4403")
                    radius = 10f * wProportion
                }
                leftDrawable(R.mipmap.attention_jia, 24, 24, 4)
                textColor = getColor("#ffffff")
            }
            "已关注" -> tvGz.apply {
                bgHelper {
                    solidColor = getColor("#E7E7E7")
                    radius = 10f * wProportion
                }
                clearDrawable()
                textColor = getColor("#919191")
            }
        }
    }
}
