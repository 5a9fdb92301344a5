/*
 * Builds an activity screen as a vertical stack: a toolbar, a scaled spacer line, a content frame
 * that takes the remaining height, and a button. The button opens AddGoodsActivity with a custom
 * transition. The frame and button are exposed through vp and bv. The frame's R.id.fl_content id
 * lets the host activity find it by id.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.AddGoodsActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin

class MyGoodsActivityUI : AnkoComponent<Activity> {

    /**
     * Both fields are assigned during createView and must not be read before it runs.
     */
    lateinit var vp: FrameLayout
    lateinit var bv: ButtonView

    override fun createView(ui: AnkoContext<Activity>): View = with(ui) {
        verticalLayout {
            backgroundColor = white
            ankoView({ AnkoToolBar(it) }, 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                title = "万商店铺"
            }
            line().lparams(width = matchParent, height = (20 * wProportion).toInt())
            frameLayout {
                id = R.id.fl_content
                vp = this
            }.lparams(width = matchParent, height = matchParent) {
                // A height of 0 with a weight of 1 makes the frame fill whatever height the
                // toolbar, spacer and button leave free. This replaces the matchParent height
                // passed above.
                height = 0
                weight = 1f
            }
            bv = ankoView({ ButtonView(it) }, 0) {
                setText("添加商品", 32)
                throttleClicks {
                    // Here owner is the activity from the AnkoContext.
                    owner.startActivity(Intent(owner, AddGoodsActivity::class.java))
                    // The transition is applied right after startActivity, so it affects this
                    // launch.
                    owner.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
            }.lparams(width = (690 * wProportion).toInt(), height = (88 * wProportion).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                // This margin applies to both the top and the bottom of the button.
                verticalMargin = (20 * wProportion).toInt()
            }
        }
    }
}
