/*
 * Binds MyLive items to MyLiveUI2 rows with two modes: normally a tap opens the live through
 * goLive, while with isbj set a tap toggles the row's checkbox instead. Selection is held as row
 * positions, changed by toggleItem, selectALL and clearALL and read back by getSelect. The host
 * assigns the action, up, down and delete callbacks that the rows call.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import com.quararia.millionsboss.ui.layout.item.MyLiveUI2
import com.quararia.millionsboss.ui.model.MyLive
import com.quararia.millionsboss.utils.goLive
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.visible
import org.jetbrains.anko.AnkoComponent

class MyLiveAdapter(data: MutableList<MyLive>?) : AnkoAdapter<MyLive>(data) {

    val selectedPositions: MutableList<Int> = mutableListOf()   //当前选中的Item的位置
    var index = -1

    fun toggleItem(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)   //当前item已存在选中集合，则从集合中移除，表示改变选中变未选中
        } else {
            selectedPositions.add(position)  //不存在则加进集合
        }
        notifyItemChanged(position) //刷新指定itemView
        // Reports whether every row is now selected; with three rows, toggling positions 0, 1 and
        // 2 leaves size 3 and passes true. selectALL and clearALL do not call it.
        action(selectedPositions.size == mData.size)
    }

    fun selectALL() {
        selectedPositions.clear()
        for (i in 0 until mData.size)selectedPositions.add(i)
        notifyDataSetChanged()
    }

    fun clearALL(){
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> = MyLiveUI2()
    var isbj=false
    var action: (Boolean) -> Unit={}
    override fun convert(holder: AnkoViewHolder, position: Int, item: MyLive?) {
        val ui = (holder.ui as MyLiveUI2)
        // Rows are recycled, so the checked state is reset from selectedPositions on every bind.
        ui.cv.isChecked= selectedPositions.contains(position)
        ui.cv.setVisibleOrGone(isbj)
        ui.hlbj.setVisibleOrGone(isbj)
        holder.itemView.throttleClicks {
            if (isbj){
                // The checkbox is flipped directly here, while toggleItem updates the selection
                // and rebinds this row.
                ui.cv.toggle()
                toggleItem(position)
                return@throttleClicks
            } else  mContext.goLive(item?.liveId,item?.playbackUrl,item?.status,item?.roomId,item?.liveType)
        }
        // Unlisted status codes, including 3 and null, show no text.
        ui.tvStatus.text = when (item?.status) {
            0 -> "未开始"
            1 -> "直播中"
            2 -> "已结束"
            4 -> "回放"
            else -> ""
        }
        ui.tvTitle.text = item?.title
        ui.hv.setData(item?.headPortrait ?: "", item?.userName ?: "")
        ui.tvNum.text = (item?.totalNum ?: 0).toString()
        ui.ivCover.load(item?.publicityCover)

        // Shelves value 1 hides delete and offers only the button that calls down; any other value
        // offers up, plus delete behind a confirmation dialog. A null liveId is passed as an empty
        // string.
        when (item?.shelves) {
          1-> {
              ui.tvsc.gone()
              ui.tvsj.setText("下架",24,8)
              ui.tvsj.throttleClicks { down((item.liveId)?:"") }
          }
            else->{
                ui.tvsc.visible()
                ui.tvsc.throttleClicks { mContext.showIosDialog("","直播删除后不可找回,确定删除吗？"){ delete((item?.liveId)?:"")} }
                ui.tvsj.setText("上架",24,8)
                ui.tvsj.throttleClicks { up((item?.liveId)?:"") }
            }
        }
    }

    fun getSelect(): MutableList<MyLive> {
        val selects = mutableListOf<MyLive>()
        // Items come back in list order, not in the order they were selected.
        mData.forEachIndexed { index, myLive ->
            if (selectedPositions.contains(index)) selects += myLive
        }
        return selects
    }
    var up={s:String->}
    var delete={s:String->}
    var down={s:String->}


}
