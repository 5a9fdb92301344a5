/*
 * Single-choice video picker: index holds the chosen position, starting at -1 for none. A row
 * click stores its position and rebinds every row, so only that row's checkbox stays checked.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import com.quararia.millionsboss.ui.activity.live.layout.ChooseVideoUI
import com.quararia.millionsboss.ui.model.VideoInfo
import com.quararia.millionsboss.utils.load
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent

class ChooseVideoAdapter(val data:List<VideoInfo>?): AnkoAdapter<VideoInfo>(data) {
    var index:Int=-1
    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return ChooseVideoUI()
    }
    override fun convert(holder: AnkoViewHolder, position: Int, item: VideoInfo?) {
        val ui= holder.ui as ChooseVideoUI
        ui.cv.isChecked=position==index
        ui.iv1.load(item?.videoCover)
        holder.itemView.setOnClickListener {
            index=position
            notifyDataSetChanged()
        }
    }

}
