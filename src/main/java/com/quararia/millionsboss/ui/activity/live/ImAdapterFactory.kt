/*
 * Creates the chat list adapter over the activity's mVal messages, inflating an ImTextUI for each
 * row and showing each message as "name : msg". The text colour is #ffffff by default and #E22B00
 * for the user's own messages, and the row at position 0 always gets #4EE7E1.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Context
import com.quararia.millionsboss.ui.layout.item.ImTextUI
import com.quararia.millionsboss.ui.model.MyMsg
import com.quararia.millionsboss.utils.getColor
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.textColor

class ImAdapterFactory(val activity: AnchorActivity): ()-> AnkoAdapter<MyMsg> {
    override fun invoke(): AnkoAdapter<MyMsg> {
        return object: AnkoAdapter<MyMsg>(activity.mVal)
        {
            override fun convert(holder: AnkoViewHolder, position: Int, item: MyMsg?) {
                // The cast holds because ankoLayout returns an ImTextUI for every view type.
                val ui = holder.ui as ImTextUI
                // A null item renders as "null : null", because string templates print null
                // references.
                ui.tv.text = "${item?.name} : ${item?.msg}"
                var color = getColor("#ffffff")
                if (item?.isMyself == true)
                {
                    color = getColor("#E22B00")
                }
                else
                {
                    color = getColor("#ffffff")
                }
                // Checked last so it overrides the sender colour; for example, an own message at
                // position 0 gets #4EE7E1, not #E22B00.
                if (position == 0)
                {
                    color = getColor("#4EE7E1")
                }

                ui.tv.textColor = color

            }

            override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
                return ImTextUI()
            }

        }
    }
}
