/*
 * The title side of the pager tabs. The navigator calls onSelected and onDeselected, which switch
 * size, colour and typeface at once. onLeave and onEnter do nothing, so there is no gradual
 * change.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A tab title that switches size and colour (and, when asked, boldness) between selected and not.
 * Sizes and [padding] are design px, scaled by wProportion.
 */
class SimplePagerTitleView(context: Context, padding: Int) : AppCompatTextView(context), IPagerTitleView {
    var selectedSize = 30
    var normalSize = 30
    /**
     * Both colours start at 0, which is transparent, until they are set.
     */
    var selectedColor = 0
    var normalColor = 0
    private var selectedBold = false

    init {
        gravity = Gravity.CENTER
        setSingleLine()
        // The padding is scaled once, here. For example, 20 design px on a 1080 px wide screen
        // become 28 px (28.8 truncated).
        val p = (padding * wProportion).toInt()
        setPadding(p, 0, p, 0)
    }

    fun isSelectedBold(bold: Boolean) {
        selectedBold = bold
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Sizes are read on each call, so a change takes effect at the next switch. At 1080 px
        // wide, 30 becomes 43.2 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize * wProportion)
        setTextColor(selectedColor)
        if (selectedBold) typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize * wProportion)
        setTextColor(normalColor)
        // Deselecting always goes back to the default typeface, whatever typeface was set before.
        typeface = Typeface.DEFAULT
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
