/*
 * Binds chat messages to ImTextUI rows. A welcome entry shows the name and a join notice in green.
 * Any other entry shows "name : msg" in a color chosen by the sender and the row position.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Context
import com.quararia.millionsboss.ui.layout.item.ImTextUI
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent

internal class ImMsgAdapter(val factory: IMAdapterFactory, msgList: MutableList<MyMsg>) :
    AnkoAdapter<MyMsg>(msgList) {
    override fun ankoLayout(viewType: Int): AnkoComponent<Context> = ImTextUI()
    /**
     * The holder's ui is cast to ImTextUI, which matches ankoLayout returning ImTextUI for every
     * view type.
     */
    override fun convert(holder: AnkoViewHolder, position: Int, item: MyMsg?) {
        (holder.ui as ImTextUI).tv.run {
            if (item?.isWelCome == true) {
                text = SpannableStringUtils.getBuilder("${item.name}:")
                    .append("进入了直播间")
                    .setForegroundColor("#62DD81".getColor())
                    .create()
            } else {
                // When item is null, both templates print the text null, so the row reads "null :
                // null".
                text = "${item?.name} : ${item?.msg}"
                var textColor = "#ffffff".getColor()
                textColor = if (item?.isMyself == true) "#E22B00".getColor() else "#ffffff".getColor()
                // Position 0 overrides the sender color. For example, the user's own message at
                // position 0 shows #4EE7E1 rather than #E22B00.
                textColor = if (position == 0) "#4EE7E1".getColor() else textColor
                setTextColor(textColor)
            }
        }
    }
}
