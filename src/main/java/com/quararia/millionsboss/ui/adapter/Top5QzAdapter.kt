/*
 * List adapter that renders Top5Qz items through Top5QzUI, passing each item with its position to
 * setData.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context

import com.quararia.millionsboss.ui.layout.Top5QzUI
import com.quararia.millionsboss.ui.model.Top5Qz

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder

import org.jetbrains.anko.AnkoComponent

class Top5QzAdapter (data: MutableList<Top5Qz>?) : AnkoAdapter<Top5Qz>(data) {

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return Top5QzUI()
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: Top5Qz?) {
        val ui = holder.ui as Top5QzUI
        // Null items are skipped, leaving that row as it was.
        item?.let { ui.setData(it, position) }
    }

}
