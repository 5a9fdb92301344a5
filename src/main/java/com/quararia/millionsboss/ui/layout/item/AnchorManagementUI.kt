/*
 * Builds a list row 114.w tall for one AnchorManagement entry. The name sits at the top left, the
 * time at the top right, the room ID at the bottom left and the split percentages at the bottom
 * right. An indented divider runs along the bottom edge. createView must run first to assign the
 * four TextViews, and then setData fills them from a model.
 */
package com.quararia.millionsboss.ui.layout.item

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.ui.model.AnchorManagement
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.w

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class AnchorManagementUI : AnkoComponent<Context> {
    lateinit var tvName: TextView//主播名
    lateinit var tvTime: TextView//时间
    lateinit var tvId: TextView//房间ID
    lateinit var tvProportion: TextView//分成比例

    /**
     * Call this only after createView, because each TextView is a lateinit field. Values are shown
     * as given, with no formatting of createdAt.
     */
    fun setData(data: AnchorManagement) {
        tvId.text="房间ID:${data.roomNo}"
        tvName.text = data.name
        tvTime.text = data.createdAt
        // For goodsDivide 10 and giftDivide 20 the result is "带货分成:10%  礼物分成:20%". The trailing
        // space and the leading space together give two spaces between the parts.
        tvProportion.text = "带货分成:${data.goodsDivide}% " + " 礼物分成:${data.giftDivide}%"
    }

    override fun createView(ui: AnkoContext<Context>): RelativeLayout = with(ui) {
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, 114.w)
            Text(28, "#000000", isBold = true).lparams(wrapContent, wrapContent) {
                leftMargin = 30.w
                topMargin = 20.w
            }.apply { tvName = this }
            Text(28) {
                textColor = getColor("#000000").changeAlpha(0.5f)
            }.lparams(wrapContent, wrapContent) {
                rightMargin = 30.w
                topMargin = 20.w
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }.apply { tvTime = this }

            Text(28) {
                // The time uses changeAlpha with 0.5 and the room ID uses 0.3 on the same black,
                // while the name stays plain black and bold.
                textColor = getColor("#000000").changeAlpha(0.3f)

            }.lparams(wrapContent, wrapContent) {
                leftMargin = 30.w
                bottomMargin = 20.w
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }.apply { tvId = this }

            Text(28, "#4CD964") {
            }.lparams(wrapContent, wrapContent) {
                rightMargin = 30.w
                bottomMargin = 20.w
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }.apply { tvProportion = this }
            // The divider is 2 raw pixels thick and not scaled by w. It starts 30.w from the left
            // and runs to the right edge. The texts at the bottom keep a 20.w bottom margin, so
            // they stay clear of it.
            line().lparams(MATCH_PARENT, 2) {
                leftMargin = 30.w
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }
}
