/*
 * Binds each Shop to a MyShopItemUI row, filling in its name, a 200×200 cover, its price and a
 * status label, and hands row taps to the caller. Status 1 and status 2 set the label, its colour,
 * whether the delete button shows and what the toggle button says and does. Taps go to the up,
 * down and delete callbacks with the item's id. These callbacks start as no-ops, so nothing
 * happens on a tap until the owner assigns them.
 */
package com.quararia.millionsboss.ui.adapter

import android.content.Context
import com.quararia.millionsboss.ui.layout.item.MyShopItemUI
import com.quararia.millionsboss.ui.model.Shop
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrInVisible
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder
import czh.fast.lib.utils.changeAlpha
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.textColor

class MyShopAdapter(data: MutableList<Shop>):AnkoAdapter<Shop>(data){

    /**
     * Each callback gets the item id, or an empty string when the item or its id is null.
     */
    var up: (id : String) -> Unit = {}
    var delete: (id : String) -> Unit = {}
    var down: (id : String) -> Unit = {}

    override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
        return MyShopItemUI()
    }

    override fun convert(holder: AnkoViewHolder, position: Int, item: Shop?) {
        val ui = holder.ui as MyShopItemUI
        //商品基础信息赋值
        ui.tvTitle.text = item?.name
        ui.ivCover.load(item?.image,200,200)
        ui.tvPrice.text = "¥${item?.price.stripZeros()}"
        //商品状态赋值
        ui.tvStatus.text = when(item?.status){
            1 -> "上架中"
            2 -> "已下架"
            else -> ""
        }
        // Statuses 1 and 2 share one colour; any other status gets black at 0.3 alpha.
        ui.tvStatus.textColor = when(item?.status){
            1 -> getColor("#FF3B30")
            2 -> getColor("#FF3B30")
            else -> getColor("#000000").changeAlpha(0.3f)
        }
        //判断是否显示删除商品
        ui.tvSc.setVisibleOrInVisible(item?.status == 2)
        //删除商品
        ui.tvSc.throttleClicks {
            delete(item?.id.orEmpty())
        }
        //处理上架下架商品
        ui.tvXj.setText(if(item?.status == 1) "下架" else "上架",24,8)
        ui.tvXj.throttleClicks {
            // Status 1 calls down; every other status, null included, calls up, to match the
            // button text set above.
            if(item?.status == 1){
                down(item?.id.orEmpty())
            }else{
                up(item?.id.orEmpty())
            }
        }

    }
}
