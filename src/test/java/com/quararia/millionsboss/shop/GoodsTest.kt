package com.quararia.millionsboss.shop

import android.content.Intent
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoodsTest {

    private fun detailOf(goodsId: String): GoodsDetailActivity {
        backend
        // as the hot-push card opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("id", goodsId)
        return Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
    }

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
        val stock = backend.store.goods["6004"]!!["total"].toString().toDouble().toLong()

        tap(root(), "立即购买")
        val sheet = dialogWith("去付款").window!!.decorView
        waitText({ sheet }, "库存$stock")
        tap(sheet, "去付款")
        val pay = dialogWith("微信支付").window!!.decorView
        waitText({ pay }, "¥129")
        tap(pay, "确认支付")
        waitUntil { toast() == "支付失败" }

        val order = ordersOf(buyer).single()
        assertEquals(1, order["orderStatus"].toString().toDouble().toInt())
        assertEquals(stock - 1, backend.store.goods["6004"]!!["total"].toString().toDouble().toLong())
    }
}
