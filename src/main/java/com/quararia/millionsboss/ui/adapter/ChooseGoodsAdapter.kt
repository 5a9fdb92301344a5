/*
 * Drives a goods-picking list in which each row can be checked and, once checked, marked for
 * preemption with a quantity. Which rows are checked is held as adapter positions in
 * selectedPositions. The preemption flag and quantity are written onto the Commodity objects
 * themselves. setSelect restores checks from an earlier CommodityId list, and getSelect turns the
 * checked rows back into CommodityId records. convert wires the row click to toggleItem and the
 * preempt button to the quantity dialog.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quararia.millionsboss.ui.event.CommodityId
import com.quararia.millionsboss.ui.layout.dialog.EditDialogFragment
import com.quararia.millionsboss.ui.layout.item.ChooseGoodsUI
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.vise.log.ViseLog
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.textColor

/**
 * isShow only decides whether the preempt button tvQiangZhan is shown or gone in every row.
 */
class ChooseGoodsAdapter(val data:List<Commodity>?,val isShow:Boolean= true) :AnkoAdapter<Commodity>(data){
    /**
     * Entries are positions in mData, not commodity ids, so they describe the right rows only
     * while mData keeps its order.
     */
    val selectedPositions = mutableListOf<Int>() // 存储选中的位置

    // 切换位置的选中状态
    fun toggleItem(position: Int) {
        // Unchecking also clears isPreemption and preemptionNum, so a row that is no longer
        // checked can never hand a preemption to getSelect; checking a row leaves those fields
        // untouched.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position) // 如果已选中，则取消选中
            mData[position].isPreemption=false
            mData[position].preemptionNum=0
        } else {
            selectedPositions.add(position) // 否则，添加到选中列表
        }
        notifyItemChanged(position) // 通知 Adapter 更新该项
    }

    /**
     * Matches by commodityId == id and adds the matching indexes without clearing earlier ones. A
     * null list returns at once, and any exception is only logged.
     */
    fun setSelect(selectList:List<CommodityId>?){
        if (selectList==null)return
        try {
            mData.forEachIndexed { index, commodity ->
                selectList.forEach {
                    if (it.commodityId==commodity.id){
                        selectedPositions.add(index)
                    }
                }
            }
            notifyDataSetChanged()
        }catch (e:Throwable){
            ViseLog.d(e)
        }

    }

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return ChooseGoodsUI()
    }

    /**
     * Keeps mData order. Example: checked rows 0 and 2, where row 2 is preempted with 3, give two
     * records, the second with preemptionPay 1 and preemptionNum 3. Row 0 gets preemptionPay 2.
     */
    fun getSelect():List<CommodityId>{
        return mData.mapIndexed { index, commodity ->
            if (selectedPositions.contains(index)) {
                CommodityId().apply {
                    commodityId=commodity.id
                    preemptionPay=if (commodity.isPreemption) 1 else 2
                    preemptionNum=commodity.preemptionNum
                }
            }else{
                null
            }
        }.filterNotNull()
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: Commodity?) {
        val ui= holder.ui as ChooseGoodsUI
        ui.cv.isChecked= selectedPositions.contains(position)
        // The checkbox is flipped directly for instant feedback; toggleItem then updates the set
        // and rebinds the row, which sets isChecked from selectedPositions again.
        holder.itemView.setOnClickListener {
            ui.cv.toggle()
            toggleItem(position)
        }
        ui.tvSale.text="库存："+item?.total
        ui.tvQiangZhan.setVisibleOrGone(isShow)
        // A preempted row shows an outlined button with grey text; otherwise the button gets a
        // horizontal gradient with white text.
        if ( item?.isPreemption==true){
            ui.tvQiangZhan.setShape("#ffffff",wProportion * 20,(wProportion * 2).toInt(),"#C0C4CC")
            ui.tvQiangZhan.textColor=getColor("#C0C4CC")
        }else{
            ui.tvQiangZhan.SetGradientLR(getColor("#FF4403"),getColor("#FD1450"),wProportion * 20)
            ui.tvQiangZhan.textColor=getColor("#ffffff")
        }
        // The button works only on a checked row. A second tap on a preempted row cancels the
        // preemption, and zero stock shows a toast instead of the dialog.
        ui.tvQiangZhan.setOnClickListener {
            if (!selectedPositions.contains(position)){
                Toast.makeText(mContext, "未选择商品不能抢占", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else if(item?.isPreemption==true){
                item.isPreemption=false
                notifyItemChanged(position)
            }else if (item?.total==0){
                Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show()
            }else{
                // The dialog caps input at the item's stock. Its result marks the item preempted,
                // stores the number and rebinds the row. mContext must be an AppCompatActivity for
                // the cast to work.
                EditDialogFragment().apply {
                    max=item?.total
                    finishInput={
                        item?.isPreemption=true
                        item?.preemptionNum=it
                        notifyItemChanged(position)
                    }
                }.show((mContext  as AppCompatActivity).supportFragmentManager, "")

            }

        }
        ui.iv.load(item?.image)
        ui.tvPrice.text="￥"+item?.price
        ui.tvTitle.text=item?.name
    }
}
