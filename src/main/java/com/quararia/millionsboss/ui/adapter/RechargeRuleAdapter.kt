/*
 * Shows recharge options as a single-choice list. select holds the chosen position, with -1
 * meaning none. Any assignment to select rebinds every row, so the row that was highlighted before
 * goes back to the plain style. convert draws the selected row with a left-to-right gradient and
 * white text, and every other row with a grey border on white. It then fills in the coin amount
 * and the price. Tapping a row stores its position in select, which starts the redraw.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.quararia.millionsboss.ui.layout.item.RechargeRuleUI
import com.quararia.millionsboss.ui.model.RechargeRule
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.textColor

class RechargeRuleAdapter(data:MutableList<RechargeRule>?) : AnkoAdapter<RechargeRule>(data){

    var select = -1
        set(value) {
            field = value
            // This runs on every assignment, even when the value is unchanged, and rebinds the
            // whole list.
            notifyDataSetChanged()
        }

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return RechargeRuleUI()
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: RechargeRule?) {
        val ui = holder.ui as RechargeRuleUI
        // For example, with select = 2 only the row at position 2 takes this branch. Both branches
        // set both text colours so that a recycled view does not keep another row's colours.
        if(select == position){
            ui.layout.bgHelper{
                radius = wProportion * 10
                isGradient = true
                startColor = getColor("#FF4403")
                endColor = getColor("#FD1450")
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
            ui.jinbi.textColor = getColor("#ffffff")
            ui.rmb.textColor = getColor("#ffffff")
        }else{
            ui.layout.bgHelper{
                radius = wProportion * 10
                strokeColor = getColor("#D8D8D8")
                strokeWidth =2
                solidColor = getColor("#ffffff")
            }
            ui.jinbi.textColor = getColor("#303133")
            ui.rmb.textColor = getColor("#999999")
        }
        ui.jinbi.text = "${item?.exchangeNumber.toString().stripZeros()}金币"
        ui.rmb.text = "¥${item?.rechargeAmount.toString().stripZeros()}"
        // The position is captured when the row is bound, and the setter redraws every row.
        ui.layout.throttleClicks {
            select = position
        }
    }
}
