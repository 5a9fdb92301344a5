/*
 * Overrides span so that mode 1 subtracts the title views' own padding. count is recorded in
 * onPositionDataProvide so that span can tell which title is last. A null context throws at
 * construction.
 */
package com.quararia.millionsboss.utils.vp

import android.content.Context
import com.quararia.millionsboss.utils.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * The line indicator for VP2Helper's titles. Those titles carry their padding inside the title
 * view (the first and last get [tabHorizontalPadding] on the outer side, every side between gets
 * [titleViewHorizontalPadding]), so in mode 1 the line spans the title less that padding: the text.
 */
class WrapIndicator(context: Context?) : LinePagerIndicator(context!!) {
    var tabHorizontalPadding = 0
    var titleViewHorizontalPadding = 0
    private var count = 0

    /** The line's colour. */
    var colors: Int = 0
        set(value) {
            field = value
            setColors(value)
        }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        count = dataList.size
        super.onPositionDataProvide(dataList)
    }

    override fun span(index: Int, data: PositionData): Pair<Int, Int> {
        if (mode != 1) return super.span(index, data)
        val left = if (index == 0) tabHorizontalPadding else titleViewHorizontalPadding
        // Example with three titles, tab padding 30 and title padding 15: index 0 spans mLeft+30
        // to mRight-15, index 1 spans +15 to -15, and index 2 spans +15 to -30. A single title
        // gets +30 and -15.
        val right = if (index == count - 1 && index != 0) tabHorizontalPadding else titleViewHorizontalPadding
        return data.mLeft + left to data.mRight - right
    }
}
