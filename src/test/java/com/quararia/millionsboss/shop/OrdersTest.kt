/*
 * Follows a buyer's orders through the order list tabs and the order detail screen: failed
 * payment, cancelling, logistics and confirming receipt. anOrder sets up a fresh seller's shop
 * with one goods and an order for it by the buyer. status reads orderStatus straight from the
 * backend store, so each step is checked both on screen and in the table. Shipping is done through
 * the API as the seller, and the session is then switched back to the buyer.
 */
package com.quararia.millionsboss.shop

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.LogisticsActivity
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.ui.activity.OrderDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    /** The "我的" tab's order row opens MyOrderActivity on tab [index] (0 all, 1 unpaid, 2 to ship, 3 shipped, 4 cancelled). */
    private fun myOrders(index: Int) = screen(MyOrderActivity::class.java, "index" to index)

    /**
     * The stored status may be a number or a string: 1.0 reads as "1.0", then 1.0, then 1. The !!
     * fails the test for an unknown order id.
     */
    private fun status(orderId: String) = backend.store.t("orders")[orderId]!!["orderStatus"].toString().toDouble().toInt()

    /** A seller with one goods, and [buyer] with an address who ordered it; returns the order id. */
    private fun anOrder(buyer: String, goods: String, price: String): Pair<String, String> {
        val seller = freshPhone()
        withShop(seller, "${goods}铺", goods to price)
        withAddress(buyer)
        // Returns the seller's phone first and the order id second, and callers destructure them
        // in that order.
        return seller to ordered(buyer, goodsOf(seller).single()["id"].toString())
    }

    @Test
    fun unpaidOrdersArePaidUnsuccessfullyAndCancelled() {
        val buyer = freshPhone()
        val (_, orderId) = anOrder(buyer, "桂花糕", "18")
        login(buyer)
        val orders = myOrders(1)
        // The list lives in a ViewPager page, and current re-reads the page shown on each call.
        val root = { current(orders.ui.vp) }
        waitText(root, "订单号：$orderId")
        assertTrue(shows(root(), "桂花糕"))
        assertTrue(shows(root(), "待付款"))

        tap(root(), "去支付")
        val pay = dialogWith("确认支付").window!!.decorView
        waitText({ pay }, "¥18")
        tap(pay, "支付宝")
        tap(pay, "确认支付")
        waitUntil { toast() == "支付失败" }
        // A failed payment leaves the order unpaid, at status 1.
        assertEquals(1, status(orderId))

        // The payment sheet is closed first so that the list's 取消订单 can be reached.
        tap(orders.selectPaymentMethodFragment.ui.ivClose)
        tap(root(), "取消订单")
        waitUntil { !shows(root(), "订单号：$orderId") }
        // Cancelling sets status 6 and drops the order from the unpaid tab; it shows again under
        // 已取消.
        assertEquals(6, status(orderId))
        tap(orders.ui.mic, "已取消")
        waitText(root, "订单号：$orderId")
        assertTrue(shows(root(), "已取消"))
    }

    @Test
    fun orderDetailShowsLogisticsAndConfirmsReceipt() {
        val buyer = freshPhone()
        val (seller, orderId) = anOrder(buyer, "龙须酥", "26")
        paidByProvider(orderId)
        login(seller)
        // Shipping needs the seller's session, so it is called through the API between the two
        // logins rather than through the screens.
        runBlocking { apiservice.shipments(hashMapOf("orderId" to orderId, "logisticsNo" to "YT20250101")) }

        login(buyer)
        val orders = myOrders(3)
        val root = { current(orders.ui.vp) }
        waitText(root, "订单号：$orderId")
        tap(root(), "龙须酥")
        val detail = followTo(orders, "等待收货") as OrderDetailActivity
        val page = { detail.window.decorView }
        assertTrue(shows(page(), "查看物流"))
        assertFalse(shows(page(), "去支付"))

        tap(page(), "查看物流")
        // The logistics screen shows the carrier name and the waybill number given at shipping.
        val logistics = followTo(detail, "顺丰速运:YT20250101") as LogisticsActivity
        assertTrue(shows(logistics.window.decorView, "卖家已发货，运单号 YT20250101"))
        assertTrue(shows(logistics.window.decorView, "龙须酥"))

        tap(page(), "确认收货")
        tapInDialog("确定")
        waitText(page, "交易成功")
        assertFalse(shows(page(), "确认收货"))
        // Confirming receipt sets status 8, and the detail turns to 交易成功 without the button.
        assertEquals(8, status(orderId))
    }

    @Test
    fun anUnpaidOrdersDetailIsPaidUnsuccessfullyAndCancelled() {
        val buyer = freshPhone()
        val (_, orderId) = anOrder(buyer, "绿豆糕", "12")
        login(buyer)
        val orders = myOrders(0)
        waitText({ current(orders.ui.vp) }, "订单号：$orderId")
        tap(current(orders.ui.vp), "绿豆糕")
        val detail = followTo(orders, "等待付款") as OrderDetailActivity
        val page = { detail.window.decorView }
        // An unpaid order offers no logistics.
        assertFalse(shows(page(), "查看物流"))

        tap(page(), "去支付")
        val pay = dialogWith("确认支付").window!!.decorView
        tap(pay, "确认支付")
        waitUntil { toast() == "支付失败" }
        assertEquals(1, status(orderId))
        tap(detail.selectPaymentMethodFragment.ui.ivClose)

        tap(page(), "取消订单")
        // Cancelling from the detail is checked only in the store.
        waitUntil { status(orderId) == 6 }
    }
}
