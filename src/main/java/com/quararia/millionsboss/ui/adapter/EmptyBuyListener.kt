/*
 * A do-nothing (Commodity) -> Unit for places that need a buy callback.
 */
package com.quararia.millionsboss.ui.adapter

import com.quararia.millionsboss.ui.model.Commodity

/**
 * 购买商品处理事件
 */
object EmptyBuyListener : (Commodity) -> Unit {    //占位的空实现

    override fun invoke(it: Commodity) {}

}
