/*
 * Builds the system settings screen as an Anko view tree: a toolbar, four rows (clear cache,
 * feedback, about us, current version) separated by inset dividers, and a logout button pinned to
 * the bottom. The fields tvSize, tvVersion and tvLogout are assigned only while createView runs,
 * so callers must build the view before reading them. The feedback and about-us rows open their
 * screens themselves by casting the owner. The cache size, version text and logout action are left
 * for the caller to fill in.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.FeedbackActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.goaboutUs
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout

/**
 * Typed on Any, so the owner is never checked at compile time; the casts in the feedback and
 * about-us handlers throw ClassCastException if the owner is not an Activity or Context.
 */
class SetActivityUI : AnkoComponent<Any> {
    /**
     * Reading this or the next two fields before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvVersion: TextView
    lateinit var tvSize: TextView
    lateinit var tvLogout: ButtonView
    /**
     * with(ui) makes the AnkoContext the receiver, so the root verticalLayout is attached as this
     * component's view.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "系统设置"
            }

            // The height here is a raw pixel count, not dip, so this gap does not scale with
            // density or wProportion.
            line("#fafafa").lparams(matchParent, 20)

            relativeLayout {


                Text(28, "#4C4C4C", "清除缓存") {
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    // Sizes are multiplied by wProportion and truncated; with wProportion 1.5 this
                    // margin is 45 px.
                    leftMargin = (30f * wProportion).toInt()
                }
                // Starts empty and gets no click handler here; the caller sets the cache size and
                // any clearing action.
                tvSize = Text(28, "#999999", "") {
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = (30f * wProportion).toInt()
                }

            }.lparams(matchParent, (88f * wProportion).toInt())
            // The divider is inset from the left by the same margin as the row labels.
            line().lparams(matchParent, 1) {
                leftMargin = (30f * wProportion).toInt()
            }

            relativeLayout {
                Text(28, "#4C4C4C", "意见反馈") {
                    // Only the label text reacts to taps here, not the whole row.
                    throttleClicks {
                        val activity = owner as Activity
                        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
                        // Called right after startActivity so the fade animations apply to this
                        // transition.
                        activity.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)

                    }
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = (30f * wProportion).toInt()
                }
                Text(28, "#999999", "") {
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = (30f * wProportion).toInt()
                }

            }.lparams(matchParent, (88f * wProportion).toInt())
            line().lparams(matchParent, 1) {
                leftMargin = (30f * wProportion).toInt()
            }

            relativeLayout {
                // Unlike the feedback row, the whole row is the tap target here.
                this.throttleClicks { (owner as Context).goaboutUs() }
                Text(28, "#4C4C4C", "关于我们") {
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = (30f * wProportion).toInt()
                }

                Text(28, "#999999", "") {
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = (30f * wProportion).toInt()
                }


            }.lparams(matchParent, (88f * wProportion).toInt())
            line().lparams(matchParent, 1) {
                leftMargin = (30f * wProportion).toInt()
            }

            relativeLayout {
                Text(28, "#4C4C4C", "当前版本") {
                }.lparams {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = (30f * wProportion).toInt()
                }
                // Starts empty; the caller fills in the version text.
                tvVersion = Text(28, "#999999", "") {
                    rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = (30f * wProportion).toInt()
                }

            }.lparams(matchParent, (88f * wProportion).toInt())

            // Fills the remaining height, so the bottom-aligned button sits 94 * wProportion above
            // the screen's bottom edge.
            relativeLayout {
                backgroundColor = "#FAFAFA".color
                // No click listener is set here; the owner wires the logout action through this
                // field.
                tvLogout = ankoView({ ButtonView(it) }, 0) {
                            setText("退出登录", 34, 1)
                        }.lparams((wProportion * 490).toInt(), (wProportion * 80).toInt()) {
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = (wProportion * 94).toInt()
                }
            }.lparams(matchParent, matchParent)
        }
    }
}
