package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.activity.order.OrderV2UI
import com.quararia.millionsboss.ui.model.OrderV2
import com.quararia.millionsboss.ui.model.SimpleModelMultiple

/**
 * 订单的 up 点击事件
 *
 * @property order OrderV2
 * @property ui OrderV2UI
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property position Int
 */
class OrderUpClick(private val order: OrderV2,
                   private val ui: OrderV2UI,
                   private val adapter: SimpleModelMultipleAdapter,
                   private val item: SimpleModelMultiple,
                   private val position: Int) : (View) -> Unit {


    override fun invoke(it: View) {
        // A null orderId is sent as an empty string, so up is still called, and the row position
        // is passed unchanged.
        adapter.up(position, order.orderId ?: "")
    }

}
