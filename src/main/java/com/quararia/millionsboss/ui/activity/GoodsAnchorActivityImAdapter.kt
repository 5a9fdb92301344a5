/*
 * Renders chat messages from a MyMsg list into rows built from ImTextUI, whatever the view type.
 * Welcome messages show the name followed by a green entry notice. Other messages show "name :
 * msg", colored by sender and by position.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import com.quararia.millionsboss.ui.layout.item.ImTextUI
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.textColor

class GoodsAnchorActivityImAdapter internal constructor(private val factory: GoodsAnchorActivityImAdapterFactory, list: List<MyMsg>) : AnkoAdapter<MyMsg>(list) {
    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return ImTextUI()
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: MyMsg?) {
        // This cast holds because ankoLayout returns ImTextUI for every view type.
        val ui = holder.ui as ImTextUI
        // A null item takes the else branch and displays "null : null".
        if (item?.isWelCome == true) {
            ui.tv.text = SpannableStringUtils
                .getBuilder(item.name + ":")
                .append("进入了直播间").setForegroundColor("#62DD81".getColor())
                .create()
        } else {
            ui.tv.text = "${item?.name} : ${item?.msg}"
            // Own messages are red-orange and others are white. For example, your own message at
            // position 3 is red-orange, while at position 0 it becomes cyan.
            val res = if (item?.isMyself == true) {
                "#E22B00".getColor()
            } else {
                "#ffffff".getColor()
            }
            // the first message is highlighted
            val res1 = if (position == 0) {
                "#4EE7E1".getColor()
            } else {
                res
            }
            ui.tv.textColor = res1
        }
    }
}
