/*
 * Checks the rules behind the shop and order screens together. It covers how each order state
 * shows in the list, its tab and its detail, how price, stock and quantity inputs are bounded,
 * when the address form's save button takes taps, and how the region picker links its wheels and
 * what codes it stores. Orders are put into their states through the API, switching sessions
 * between seller and buyer, before any screen opens, so the screens only read settled states. Each
 * test starts from a fresh phone number.
 */
package com.quararia.millionsboss.shop

import android.text.InputType
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.AddGoodsActivity
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.MyOrderActivity
import com.quararia.millionsboss.ui.activity.OrderDetailActivity
import com.quararia.millionsboss.ui.activity.address.AddAddressActivity
import com.quararia.millionsboss.widget.NumberFrameLayout
import com.quararia.millionsboss.api.toBody
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.quararia.millionsboss.AppHarness.idle

/** The rules the shop and order screens rest on. A tall screen, so whole lists are laid out at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ShopRulesTest {

    /**
     * Only these labels are compared, in the order the screen lays them out, so other text in a
     * row does not matter.
     */
    private val actions = listOf("取消订单", "去支付", "查看物流", "确认收货")

    @Test
    fun eachOrderStateShowsItsStatusTabAndButtons() {
        val seller = freshPhone()
        withShop(seller, "状态铺", "米糕" to "9")
        val goods = goodsOf(seller).single()["id"].toString()
        val buyer = freshPhone()
        withAddress(buyer)
        // Five orders of the same goods, one per state; three of them go through paidByProvider.
        val unpaid = ordered(buyer, goods)
        val paid = ordered(buyer, goods).also { paidByProvider(it) }
        val shipped = ordered(buyer, goods).also { paidByProvider(it) }
        val cancelled = ordered(buyer, goods)
        val received = ordered(buyer, goods).also { paidByProvider(it) }
        login(seller)
        // Shipping needs the seller's session, while cancelling and confirming receipt need the
        // buyer's, hence the two logins.
        runBlocking { listOf(shipped, received).forEach { apiservice.shipments(hashMapOf("orderId" to it, "logisticsNo" to "SF$it")) } }
        login(buyer)
        runBlocking { apiservice.cancelmyoreder(cancelled); apiservice.finishoreder(received) }

        // tab is the index MyOrderActivity opens on; the received order has none, so no tab is
        // checked for it.
        val states = listOf(
            State(unpaid, "待付款", 1, "等待付款", listOf("取消订单", "去支付"), listOf("取消订单", "去支付")),
            State(paid, "待发货", 2, "等待发货", listOf(), listOf()),
            State(shipped, "待收货", 3, "等待收货", listOf(), listOf("查看物流", "确认收货")),
            State(cancelled, "已取消", 4, "交易关闭", listOf(), listOf()),
            State(received, "交易成功", null, "交易成功", listOf(), listOf("查看物流")))

        val all = screen(MyOrderActivity::class.java, "index" to 0)
        // The received order is the last one made, and the tall screen lets all five rows lay out
        // at once for the loop to read.
        waitText({ current(all.ui.vp) }, "订单号：$received")
        for (s in states) {
            val r = labels(row(current(all.ui.vp), "订单号：${s.id}"))
            assertTrue("${s.listStatus}: $r", s.listStatus in r)
            // Comparing lists checks both which buttons show and their order, so an unpaid row
            // must list 取消订单 before 去支付.
            assertEquals(s.listButtons, r.filter { it in actions })
            if (s.tab != null) {
                val tab = screen(MyOrderActivity::class.java, "index" to s.tab)
                waitText({ current(tab.ui.vp) }, "订单号：${s.id}")
                // The buyer is new, so each tab must list exactly this one order.
                assertEquals(listOf("订单号：${s.id}"), labels(current(tab.ui.vp)).filter { it.startsWith("订单号：") })
            }
            val detail = screen(OrderDetailActivity::class.java, "id" to s.id)
            waitText({ detail.window.decorView }, s.detailStatus)
            assertEquals(s.detailButtons, labels(detail.window.decorView).filter { it in actions })
        }
    }

    /** Draws [view] as the screen would; a ButtonView settles whether it takes taps when drawn. */
    private fun drawn(view: android.view.View) =
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), android.graphics.Bitmap.Config.ARGB_8888)))

    /** One order state: what its row in the list, its tab and its detail show. */
    private class State(val id: String, val listStatus: String, val tab: Int?, val detailStatus: String,
                        val listButtons: List<String>, val detailButtons: List<String>)

    @Test
    fun pricesKeepTwoDecimalsStockIsWholeAndQuantitiesStayWithinStock() {
        val seller = freshPhone()
        withShop(seller, "规则铺")
        val add = start(AddGoodsActivity::class.java)
        val price = add.ui.etprice
        // Typing past two decimals cuts rather than rounds, so 12.345 keeps 12.34; a lone point
        // becomes 0., and 05 becomes 0.
        type(price, "12.345"); assertEquals("12.34", price.text.toString())
        type(price, "."); assertEquals("0.", price.text.toString())
        type(price, "05"); assertEquals("0", price.text.toString())
        // The stock field takes whole numbers only, while price and freight carry the decimal
        // flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER, add.ui.ettotal.inputType)
        assertTrue(add.ui.etprice.inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL != 0)
        assertTrue(add.ui.etfreight.inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL != 0)

        // a price of 0 passes the screen's checks and is refused by the shop service
        runBlocking {
            // Sent straight to the API, so none of the screen's checks apply and the refusal comes
            // from the service.
            val r = apiservice.addCommodity(JSONObject().put("name", "零元").put("price", "0").put("total", "1")
                .put("images", JSONArray().put("c.png")).put("description", "零元商品").toBody())
            assertEquals("请输入正确的价格", r.msg)
        }

        // the quantity picker stops at the stock
        val buyer = freshPhone()
        withAddress(buyer)
        val detail = screen(GoodsDetailActivity::class.java, "id" to "6002")
        waitText({ detail.window.decorView }, "手作紫砂壶")
        tap(detail.window.decorView, "立即购买")
        val sheet = dialogWith("去付款").window!!.decorView
        val stock = backend.store.goods["6002"]!!["total"].toString().toDouble().toInt()
        waitText({ sheet }, "库存$stock")
        val picker = views(sheet).filterIsInstance<NumberFrameLayout>().single()
        // The picker's leaf views are minus, number and plus, in that order.
        val (minus, _, plus) = views(picker).filter { it !is android.view.ViewGroup }
        tap(minus)
        // Minus at 1 stays at 1.
        assertEquals(1, picker.num)
        // Two more taps than the stock still stop at the stock: with a stock of 5, seven taps
        // leave 5.
        repeat(stock + 2) { tap(plus) }
        assertEquals(stock, picker.num)
    }

    @Test
    fun anAddressNeedsNamePhoneDetailAndRegionBeforeItCanBeSaved() {
        login(freshPhone())
        val form = screen(AddAddressActivity::class.java, "type" to 1)
        val ui = form.ui
        assertEquals(0, ui.tvOK.type)          // grey: nothing to save yet
        type(ui.ev1.et!!, "孙七")
        type(ui.ev2.et!!, "13900000000")
        type(ui.ev5.et!!, "解放路 1 号")
        assertEquals(0, ui.tvOK.type)          // still grey: no region
        tap(form.window.decorView, "所在区域")
        tapInDialog("确定")
        type(ui.ev5.et!!, "解放路 2 号")
        // The button reads 1 only once name, phone, detail and region are all set, and emptying
        // the name drops it back to 0.
        assertEquals(1, ui.tvOK.type)
        type(ui.ev1.et!!, "")
        assertEquals(0, ui.tvOK.type)
        // Drawn after the change, so the button has settled that it takes no taps before the tap
        // below.
        drawn(ui.tvOK)
        val toasts = ShadowToast.shownToastCount()
        tap(form.window.decorView, "保存")      // a grey button takes no tap: nothing is sent
        // Ten idle passes with short sleeps give any request time to answer; the unchanged toast
        // count and the open form show that nothing was sent.
        repeat(10) { idle(); Thread.sleep(30) }
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertFalse(form.isFinishing)
        type(ui.ev1.et!!, "孙七")
        // Drawn again so the button takes taps once more before the save.
        drawn(ui.tvOK)
        tap(form.window.decorView, "保存")
        waitUntil { form.isFinishing }
    }

    @Test
    fun theRegionPickerListsCityJsonWithLinkedCitiesAndAreas() {
        val phone = freshPhone()
        login(phone)
        val form = screen(AddAddressActivity::class.java, "type" to 1)
        tap(form.window.decorView, "所在区域")
        val (province, city, area) = wheels()
        assertEquals(listOf("北京市", "上海市", "广东省", "浙江省"), province.displayedValues.toList())
        assertEquals(listOf("东城区", "西城区", "朝阳区", "海淀区"), area.displayedValues.toList())
        // Turning the province reloads both the city and area wheels, and turning the city reloads
        // the areas.
        turn(province, 2)
        assertEquals(listOf("广州市", "深圳市"), city.displayedValues.toList())
        assertEquals(listOf("荔湾区", "越秀区", "天河区"), area.displayedValues.toList())
        turn(city, 1)
        assertEquals(listOf("罗湖区", "福田区", "南山区"), area.displayedValues.toList())
        turn(area, 2)
        tapInDialog("确定")
        assertTrue(shows(form.window.decorView, "广东省 深圳市 南山区"))

        type(form.ui.ev1.et!!, "钱八")
        type(form.ui.ev2.et!!, "13900000001")
        type(form.ui.ev5.et!!, "科技园 3 号")
        tap(form.window.decorView, "保存")
        waitUntil { form.isFinishing }
        val a = backend.store.t("addresses").where { it["userId"] == backend.store.userByPhone(phone)!!["id"] }.single()
        // Each level is stored with its code and its name.
        assertEquals(listOf("440000", "440300", "440305"), listOf(a["provinceCode"], a["cityCode"], a["areaCode"]))
        assertEquals(listOf("广东省", "深圳市", "南山区"), listOf(a["provinceName"], a["cityName"], a["areaName"]))
    }
}
