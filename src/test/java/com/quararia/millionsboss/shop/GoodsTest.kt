/*
 * Opens seeded goods the way a hot-push card does and follows a purchase started either from the
 * detail screen or from the seller's store page. Payment here ends in "支付失败", so each purchase
 * leaves a single unpaid order. The tests read that order's status, goods and the changed stock
 * from the backend store.
 */
package com.quararia.millionsboss.shop

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.AppHarness.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoodsTest {

    /** As the hot-push card opens it. */
    private fun detailOf(goodsId: String) = screen(GoodsDetailActivity::class.java, "id" to goodsId)

    @Test
    fun goodsDetailShowsBannerInfoAndStoreAndBuyNowLeavesAnUnpaidOrder() {
        val buyer = freshPhone()
        withAddress(buyer)
        val detail = detailOf("6004")
        val root = { detail.window.decorView }
        waitText(root, "丝绒口红")
        assertTrue(shows(root(), "丽人美妆"))
        assertTrue(shows(root(), "店铺推荐"))
        assertTrue(shows(root(), "补水面膜 10片"))
        // The banner must hold a shown drawee view, so at least one cover image is bound.
        val banner = views(root()).filterIsInstance<BGABanner>().single()
        assertTrue(views(banner).any { it is SimpleDraweeView && it.isShown })
        val stock = backend.store.goods["6004"]!!["total"].toString().toDouble().toLong()

        tap(root(), "立即购买")
        val sheet = dialogWith("去付款").window!!.decorView
        // The sheet prints the stock straight after 库存, with no space.
        waitText({ sheet }, "库存$stock")
        tap(sheet, "去付款")
        val pay = dialogWith("微信支付").window!!.decorView
        waitText({ pay }, "¥129")
        tap(pay, "确认支付")
        waitUntil { toast() == "支付失败" }

        val order = ordersOf(buyer).single()
        // Status 1 is the unpaid state that the failed payment leaves.
        assertEquals(1, order["orderStatus"].toString().toDouble().toInt())
        // The stock drops by one when the order is made, even though the payment failed.
        assertEquals(stock - 1, backend.store.goods["6004"]!!["total"].toString().toDouble().toLong())
    }

    @Test
    fun anotherUsersStoreListsTheGoodsOnSaleAndBuysOne() {
        val buyer = freshPhone()
        withAddress(buyer)
        val detail = detailOf("6004")
        waitText({ detail.window.decorView }, "进店逛逛")
        tap(detail.window.decorView, "进店逛逛")
        val shop = follow(detail) as SomeoneShopActivity
        val root = { shop.window.decorView }
        // The store header counts the goods on sale, two for this seller.
        waitText(root, "店铺在售2件商品")
        assertTrue(shows(root(), "丽人美妆"))
        assertTrue(shows(root(), "丝绒口红"))
        assertTrue(shows(root(), "补水面膜 10片"))

        // a card opens the goods' detail
        tap(root(), "补水面膜 10片")
        // The goods id of the card is read from the detail screen it opened.
        assertEquals("6005", (follow(shop) as GoodsDetailActivity).id)

        // Each of the two cards has its own 立即购买; cards[1] belongs to 6005, as the order's goods
        // line confirms below.
        val cards = views(root()).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == "立即购买" }
        assertEquals(2, cards.size)
        tap(cards[1])
        val sheet = dialogWith("去付款").window!!.decorView
        waitText({ sheet }, "库存")
        tap(sheet, "去付款")
        val pay = dialogWith("确认支付").window!!.decorView
        waitText({ pay }, "¥65.9")
        tap(pay, "确认支付")
        waitUntil { toast() == "支付失败" }
        val order = ordersOf(buyer).single()
        assertEquals("6005", ((order["goods"] as List<*>).single() as Map<*, *>)["commodityId"])
        assertEquals(1, order["orderStatus"].toString().toDouble().toInt())
    }
}
