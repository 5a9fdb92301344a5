/*
 * Walks a seller through shipping a paid order. A buyer orders the seller's goods and
 * paidByProvider marks the order paid. The seller then enters a waybill number from the hub's
 * to-ship list, after which the order leaves the list and the store holds status 5 and the number.
 */
package com.quararia.millionsboss.shop

import android.widget.EditText
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.ShipActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShipTest {

    @Test
    fun paidLiveRoomOrdersAreShippedWithAWaybillNumber() {
        val seller = freshPhone()
        withShop(seller, "小钱的店", "腊肉" to "88")
        val buyer = freshPhone()
        withAddress(buyer)
        val orderId = ordered(buyer, goodsOf(seller).single()["id"].toString())
        paidByProvider(orderId)

        login(seller)
        val hub = start(MyShopActivity::class.java)
        waitText({ hub.window.decorView }, "待发货订单")
        assertTrue("1" in labels(hub.window.decorView))   // one paid order to ship
        tap(hub.window.decorView, "待发货订单")
        val ship = followTo(hub, "订单号：$orderId") as ShipActivity
        val root = { ship.window.decorView }
        assertTrue(shows(root(), "腊肉"))
        assertTrue(shows(root(), "待发货"))

        tap(root(), "立即发货")
        val dialog = dialogWith("请输入运单号")
        tap(dialog.window!!.decorView, "确定")
        // An empty waybill is refused, with the dialog's own prompt as the toast.
        assertEquals("请输入运单号", toast())
        type(views(dialog.window!!.decorView).filterIsInstance<EditText>().single(), "SF1234567890")
        tap(dialog.window!!.decorView, "确定")
        waitUntil { toast() == "发货成功！" }
        waitUntil { !shows(root(), "订单号：$orderId") }

        val order = backend.store.t("orders")[orderId]!!
        // Shipping sets status 5 and stores the waybill number as typed.
        assertEquals(5, order["orderStatus"].toString().toDouble().toInt())
        assertEquals("SF1234567890", order["logisticsNo"])
    }
}
