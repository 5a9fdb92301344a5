/*
 * Builds the anchor-management screen as one vertical column: a toolbar, a count row exposed
 * through tvNum, a frame container with id fl_content that fills the leftover height, and a bottom
 * invite button. tvNum is set only inside createView, so the host must call createView before
 * reading it. The button's click handler casts the Anko owner to Activity and starts
 * CreateAnchorActivity from it.
 */
package com.quararia.millionsboss.ui.layout

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.CreateAnchorActivity
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.white
import com.quararia.millionsboss.widget.AnkoToolBar
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin

class AnchorManagementActivityUI : AnkoComponent<Any> {

    private var fl: FrameLayout? = null
    /**
     * Lateinit, so reading it before createView runs throws UninitializedPropertyAccessException.
     * The host fills in its text.
     */
    lateinit var tvNum: TextView

    override fun createView(ui: AnkoContext<Any>): View {
        return ui.verticalLayout {
            backgroundColor = white
            ankoView({
                AnkoToolBar(it).apply {
                    layoutParams = ViewGroup.LayoutParams(matchParent, dip(48))
                }
            }, 0) {
                title = "主播管理"
            }
            tvNum = Text(24) {
                // Sizes are design units multiplied by wProportion and truncated by toInt, so 60
                // units at a factor of 1.25 give 75 px.
                leftPadding = (30 * wProportion).toInt()
                gravity = Gravity.CENTER_VERTICAL
                backgroundColor = getColor("#FAFAFA")
            }.lparams(width = matchParent, height = (60 * wProportion).toInt())
            fl = frameLayout {
                id = R.id.fl_content
            }.lparams(width = matchParent, height = 0) {
                weight = 1f
            }
            ankoView({ ButtonView(it) }, 0) {
                setText("邀请主播", 28)
                throttleClicks {
                    // This cast throws ClassCastException if the UI was created with an owner that
                    // is not an Activity.
                    val owner = ui.owner as Activity
                    owner.startActivity(Intent(owner, CreateAnchorActivity::class.java))
                }
            }.lparams(width = (690 * wProportion).toInt(), height = (88 * wProportion).toInt()) {
                gravity = Gravity.CENTER_HORIZONTAL
                verticalMargin = (20 * wProportion).toInt()
            }
        }
    }
}
