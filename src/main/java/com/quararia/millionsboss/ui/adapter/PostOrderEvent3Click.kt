/*
 * Posts an OrderEvent of type 3 carrying the item's mOrderItem on the shared eventbus when
 * clicked.
 */
package com.quararia.millionsboss.ui.adapter

import android.view.View
import com.quararia.millionsboss.ui.event.OrderEvent
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.eventbus

/**
 * 发送类型为 3 的订单事件
 *
 * @property item SimpleModelMultiple
 */
class PostOrderEvent3Click(private val item: SimpleModelMultiple) : (View) -> Unit {

    override fun invoke(it: View) {
        // This has the same shape as the type 2 handler; only the event type differs.
        eventbus.post(OrderEvent(3, item.mOrderItem))
    }

}
