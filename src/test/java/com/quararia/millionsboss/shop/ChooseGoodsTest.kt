/*
 * Checks the goods picker that the live-room form opens: choosing goods, setting a seize count and
 * handing the choice back to the form, and what a user without a shop is offered instead.
 */
package com.quararia.millionsboss.shop

import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.ChooseGoodsActivity
import com.quararia.millionsboss.ui.activity.CreateLiveActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseGoodsTest {

    @Test
    fun goodsChosenForALiveWithASeizeCountGoBackToTheLiveForm() {
        val phone = freshPhone()
        // A fresh seller gets a shop with two goods, so the picker shows exactly two rows and two
        // 设为抢占 buttons.
        withShop(phone, "小郑的店", "红茶" to "30", "绿茶" to "40")
        val live = start(CreateLiveActivity::class.java)
        tap(live.window.decorView, "请选择")
        val choose = follow(live) as ChooseGoodsActivity
        val root = { choose.window.decorView }
        waitText(root, "绿茶")
        assertTrue(shows(root(), "红茶"))

        // A lambda, so each use finds the buttons as they are currently shown after the list
        // rebinds.
        val seize = { views(root()).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == "设为抢占" } }
        assertEquals(2, seize().size)
        tap(seize()[0])
        assertEquals("未选择商品不能抢占", toast())
        // The first row's name is read from the adapter, so the test does not depend on the order
        // the two goods arrive in.
        val first = choose.mAdapter.mData[0].name!!
        tap(root(), first)
        tap(seize()[0])
        val dialog = dialogWith("设置抢占数量").window!!.decorView
        val count = views(dialog).filterIsInstance<EditText>().single()
        type(count, "50")   // above the stock of 10: refused as typed
        // The refused 50 leaves the field empty rather than cutting it down to a valid number.
        assertEquals("", count.text.toString())
        type(count, "5")
        tap(dialog, "确定")
        assertEquals(Color.parseColor("#C0C4CC"), seize()[0].currentTextColor)   // greyed: set to be seized

        tap(root(), "完成")
        assertTrue(choose.isFinishing)
        assertTrue(shows(live.window.decorView, "已选择"))
        // what the live form will send when the live is created
        val chosen = live.commodityIds!!.single()
        // The chosen entry carries the first row's goods id and the count of 5 typed in the
        // dialog.
        assertEquals(choose.mAdapter.mData[0].id, chosen.commodityId)
        assertEquals(1, chosen.preemptionPay)
        assertEquals(5, chosen.preemptionNum)
    }

    @Test
    fun choosingGoodsWithoutAShopOffersToOpenOne() {
        login(freshPhone())
        val choose = start(ChooseGoodsActivity::class.java)
        // With no shop the picker asks first; confirming leads to the open-shop form, and no goods
        // are listed.
        tapInDialog("确定")
        assertTrue(follow(choose) is OpenShopActivity)
        assertFalse(shows(choose.window.decorView, "设为抢占"))
    }
}
