/*
 * Covers the shop hub for a user with no shop and for a seeded seller, and the shop settings
 * screen reached from the hub's shop card. Each part logs in first and then starts the hub.
 * followTo is given a text that the next screen must show.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.shop.activity.ShopSetActivity
import com.quararia.millionsboss.ui.fragment.LogoRulesFragment
import com.quararia.millionsboss.ui.layout.item.HasShopUI
import czh.adapter.holer.AnkoViewHolder
import org.robolectric.shadows.ShadowDialog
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
        // A user without a shop is named after the last four digits of the phone, so a number
        // ending in 1234 shows 用户1234.
        waitText({ none.window.decorView }, "用户${newcomer.takeLast(4)}")
        tap(none.window.decorView, "立即开店")
        assertTrue(follow(none) is OpenShopActivity)

        // The second half switches to the seeded seller, whose hub shows its shop name and ID.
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

    @Test
    fun shopSettingsShowTheLogoRulesAndSaveAnUploadedLogo() {
        val phone = freshPhone()
        withShop(phone, "小周的店")
        val hub = start(MyShopActivity::class.java)
        waitText({ hub.window.decorView }, "小周的店")
        // The settings button sits on the first card of the hub's list and is reached through that
        // view holder's layout object rather than by text.
        val card = (hub.ui.rcv.findViewHolderForAdapterPosition(0) as AnkoViewHolder).ui as HasShopUI
        tap(card.set)
        val set = follow(hub) as ShopSetActivity
        val root = { set.window.decorView }
        assertTrue(shows(root(), "店铺设置"))

        tap(root(), "logo上传规则")
        val rules = dialogWith("logo上传规则")
        // The rules dialog is closed through its fragment's close button, found by the same tag as
        // the dialog's title.
        tap((set.supportFragmentManager.findFragmentByTag("logo上传规则") as LogoRulesFragment).ui.ivClose)
        assertFalse(rules.isShowing)

        tap(root(), "提交")
        assertEquals("请上传小店LOGO", toast())
        galleryHolds()
        tap(set.ui.civ)
        // Read through a lambda, so each call fetches the store as it is now.
        val store = { backend.store.storeOf(backend.store.userByPhone(phone)!!["id"].toString())!! }
        waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }   // the upload's spinner is gone
        tap(root(), "提交")
        waitUntil { set.isFinishing }
        assertEquals("操作成功", toast())
        // The uploaded logo is stored as a file URL under the backend's base, and the name given
        // when the shop was made stays unchanged.
        assertTrue(store()["logo"].toString().startsWith(backend.store.base + "files/"))
        assertEquals("小周的店", store()["name"])
    }
}
