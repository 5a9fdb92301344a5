/*
 * Supplies the tag views for a FlowLayout in a LatelyUI row: for each position it creates a new
 * TextView with grey text on a #F2F2F2 background shape, sizes scaled by wProportion, and the
 * string at that index of data as its label.
 */
package com.quararia.millionsboss.ui.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.quararia.millionsboss.ui.layout.item.LatelyUI
import com.quararia.millionsboss.utils.wProportion
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.setShape

class SimpleModelMultipleAdapterConvertLambda30 internal constructor(list: MutableList<String>?, private val ui: LatelyUI, private val data: List<String>, private val adapter: SimpleModelMultipleAdapter, private val holder: AnkoViewHolder) : TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val tv: TextView = TextView(adapter.mContext)
        tv.setTextColor(Color.parseColor("#666666"))
        with(tv) {
            setShape("#F2F2F2", wProportion * 32)
            // Padding is wProportion times 32 horizontally and 12 vertically, truncated to whole
            // pixels; with wProportion 0.5 that is 16 px left and right and 6 px top and bottom.
            setPadding((wProportion * 32).toInt(), (wProportion * 12).toInt(), (wProportion * 32).toInt(), (wProportion * 12).toInt())
            text = data[position]
            // COMPLEX_UNIT_PX makes the size raw pixels scaled by wProportion rather than by the
            // user's font scale; a wProportion of 0.5 gives 12 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * 24)
        }
        return tv
    }
}
