/*
 * Carries an integer type with an optional OrderItem and an optional OrderV2, both null by
 * default.
 */
package com.quararia.millionsboss.ui.event

import com.quararia.millionsboss.ui.model.OrderItem
import com.quararia.millionsboss.ui.model.OrderV2

class OrderEvent(val type: Int, val data: OrderItem? = null, val datav2: OrderV2? = null) {
}
