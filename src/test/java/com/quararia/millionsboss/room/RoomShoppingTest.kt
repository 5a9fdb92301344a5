/*
 * Checks buying inside a live room: a cart item, the quick seize sheet with its cooperation
 * request and deposit, and a seize offer the anchor announces. Each test logs in as the same user,
 * and the billing stub answers unpaid, so every order that gets created stays unpaid. Orders are
 * checked through apiservice, and the cooperation request is checked directly in the backend
 * store.
 */
package com.quararia.millionsboss.room

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.room.RoomKit.anchorIn
import com.quararia.millionsboss.room.RoomKit.enterRoom
import com.quararia.millionsboss.room.RoomKit.main
import com.quararia.millionsboss.room.RoomKit.next
import com.quararia.millionsboss.room.RoomKit.root
import com.quararia.millionsboss.room.RoomKit.settle
import com.quararia.millionsboss.room.RoomKit.shown
import com.quararia.millionsboss.room.RoomKit.toast
import com.quararia.millionsboss.ui.activity.wallet.PreemptivePaymentActivity
import com.quararia.millionsboss.ui.fragment.BuyNumFragment
import com.quararia.millionsboss.ui.fragment.SeizeDialogFragment
import com.quararia.millionsboss.ui.fragment.SelectPaymentMethodFragment
import com.quararia.millionsboss.ui.layout.dialog.QiangZhanDialog
import com.quararia.millionsboss.ui.layout.dialog.ShoppingCartDialog
import com.quararia.millionsboss.ui.model.OrderV2
import com.quararia.millionsboss.utils.ButtonView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomShoppingTest {

    @After
    fun close() = RoomKit.closeAll()

    /** The list row of [list] that shows [text]. */
    private fun row(list: View, text: String): View = views(list).filterIsInstance<RecyclerView>()
        .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.first { texts(it).contains(text) }

    /**
     * Status 1 selects unpaid orders; the !! throws when the answer has no records.
     */
    private fun unpaidOrders(): List<OrderV2> = runBlocking { apiservice.goodsOrderListV2(hashMapOf("status" to "1")).data.records!! }

    @Test
    fun cartItemBoughtInTwosWithTheDefaultAddressIsOrderedAndStaysUnpaid() {
        login("13800000002")
        val room = enterRoom(main(), "春茶新品发售")
        waitUntil { room.ui.ivQiangZhan.isShown }    // the goods entries are set up once the room's goods answer
        settle()
        room.ui.rlShangpin.performClick()
        waitUntil { shown<ShoppingCartDialog>(room, "购物车") != null }
        val cart = shown<ShoppingCartDialog>(room, "购物车")!!
        assertTrue(texts(cart.root()).containsAll(listOf("明前龙井 250g", "￥168.00", "手作紫砂壶", "￥399.00")))
        settle()
        // Each row's ButtonView is its buy button.
        views(row(cart.root(), "手作紫砂壶")).first { it is ButtonView }.performClick()

        val buy = shown<BuyNumFragment>(room, "购买数量")!!
        waitUntil { buy.ui.tvkc.text.startsWith("库存") }
        ((buy.ui.tvNumLayout.getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        assertEquals(2, buy.ui.tvNumLayout.num)
        settle()
        buy.ui.tvOK.performClick()
        waitUntil { shown<SelectPaymentMethodFragment>(room, "选择支付方式") != null }
        val pay = shown<SelectPaymentMethodFragment>(room, "选择支付方式")!!
        assertEquals("¥808", pay.ui.tvPrice.text.toString())      // 2 × 399.00 + 10.00 freight
        settle()
        pay.ui.tvOK.performClick()
        waitUntil { toast() == "支付失败" }
        // The order is matched by the payment fragment's order ID and priced with two decimals,
        // like the 808 shown before paying.
        val order = unpaidOrders().first { it.orderId == pay.orderID }
        assertEquals("808.00", order.totalPrices)
    }

    @Test
    fun quickSeizeSheetOrdersThePreemptionAndItsDepositStaysUnpaid() {
        login("13800000002")
        val room = enterRoom(main(), "春茶新品发售")
        waitUntil { room.ui.ivQiangZhan.isShown }
        settle()
        room.ui.ivQiangZhan.performClick()
        waitUntil { shown<QiangZhanDialog>(room, "抢占") != null }
        val sheet = shown<QiangZhanDialog>(room, "抢占")!!
        // Filtering by the prefix shows the sheet lists this product exactly once.
        assertEquals(listOf("明前龙井 250g"), texts(sheet.root()).filter { it.startsWith("明前") })
        settle()
        RoomKit.click(sheet.root(), "我想合作")
        waitUntil { toast() == "提交成功" }
        // The request is stored as a row tying product 6001 to live 2001.
        assertTrue(backend.store.t("cooperations").where { it["commodityId"] == "6001" && it["liveId"] == "2001" }.isNotEmpty())

        views(row(sheet.root(), "明前龙井 250g")).first { it is ButtonView }.performClick()
        // Waits using peek, so next can still take the deposit screen's intent.
        waitUntil { shadowOf(room).peekNextStartedActivity() != null }
        val deposit = next(room) as PreemptivePaymentActivity
        assertTrue(texts(deposit.window.decorView).contains("¥168"))
        settle()
        deposit.ui.tvOk.performClick()
        waitUntil { toast() == "支付失败" }
        assertFalse(deposit.isFinishing)
        // The deposit order appears among the unpaid orders with orderStatus 1.
        assertEquals(1, unpaidOrders().first { it.orderId == deposit.order!!.orderId }.orderStatus)
    }

    @Test
    fun seizeOpportunityAnnouncedByTheAnchorOpensForFiveSecondsAndOrdersThePreemption() {
        login("13800000002")
        val anchor = anchorIn("3001")
        val room = enterRoom(main(), "春茶新品发售")
        val remind = """{"type":1,"data":"6001"}"""   // what the anchor's seize list (AllQzFragment) sends
        anchor.sendRoomMessage(1, 100, remind, null)
        waitUntil { shown<SeizeDialogFragment>(room, "抢占商机弹窗")?.ui?.tvName?.text?.toString() == "明前龙井 250g" }
        // 5100 ms is just past the five seconds the offer stays open, so the dialog must be gone
        // by now.
        idle(5100)
        assertTrue(shown<SeizeDialogFragment>(room, "抢占商机弹窗") == null)

        // The same announcement opens the offer again, this time to be taken.
        anchor.sendRoomMessage(1, 100, remind, null)
        waitUntil { shown<SeizeDialogFragment>(room, "抢占商机弹窗")?.ui?.tvName?.text?.toString() == "明前龙井 250g" }
        settle()
        shown<SeizeDialogFragment>(room, "抢占商机弹窗")!!.ui.tvQz.performClick()
        waitUntil { shadowOf(room).peekNextStartedActivity() != null }
        val deposit = next(room) as PreemptivePaymentActivity
        assertTrue(texts(deposit.window.decorView).contains("¥168"))
        // The preemption order exists as soon as the deposit screen opens, before any payment.
        assertTrue(unpaidOrders().any { it.orderId == deposit.order!!.orderId })
    }
}
