/*
 * Posts an OrderEvent of type 2 carrying the item's mOrderItem on the shared eventbus when
 * clicked.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus

/**
 * 发送类型为 2 的订单事件
 *
 * @property item SimpleModelMultiple
 */
class PostOrderEvent2Click(private val item: SimpleModelMultiple) : (View) -> Unit {

    override fun invoke(it: View) {
        // Handling is left to subscribers of that bus.
        eventbus.post(OrderEvent(2, item.mOrderItem))
    }

}
