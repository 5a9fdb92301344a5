/*
 * List adapter that writes each string into the tv1 text of a TimeUI row.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context

import com.quararia.millionsboss.ui.layout.item.home.TimeUI

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder

import org.jetbrains.anko.AnkoComponent

class TimeAdapter(data: List<String>) : AnkoAdapter<String>(data) {

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return TimeUI()
    }


    override fun convert(holder: AnkoViewHolder, position: Int, item: String?) {
        // Every view type uses TimeUI, so this cast holds for all rows.
        val ui = holder.ui as TimeUI
        ui.tv1.text = item
    }
}
