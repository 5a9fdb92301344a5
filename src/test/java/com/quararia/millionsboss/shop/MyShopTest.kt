package com.quararia.millionsboss.shop

import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.ui.ShipActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyGoodsActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyShopActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyShopTest {

    @Test
    fun shopHubOffersToOpenAShopWithoutOneAndLeadsToGoodsAndShippingWithOne() {
        val newcomer = freshPhone()
        login(newcomer)
        val none = start(MyShopActivity::class.java)
        waitText({ none.window.decorView }, "用户${newcomer.takeLast(4)}")
        tap(none.window.decorView, "立即开店")
        assertTrue(follow(none) is OpenShopActivity)

        login("13800000001")
        val hub = start(MyShopActivity::class.java)
        waitText({ hub.window.decorView }, "晓明茶铺")
        val root = { hub.window.decorView }
        assertTrue(shows(root(), "万商ID:10010001"))
        tap(root(), "商品管理")
        val goods = followTo(hub, "明前龙井 250g")
        assertTrue(goods is MyGoodsActivity)
        tap(root(), "待发货订单")
        val ship = followTo(hub, "立即发货")
        assertTrue(ship is ShipActivity)
    }
}
