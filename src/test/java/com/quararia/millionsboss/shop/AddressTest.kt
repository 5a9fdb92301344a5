/*
 * Drives the shipping-address screens end to end and checks both what the list shows and what the
 * backend's "addresses" table holds. The private add helper goes from the list through the add
 * form and the region picker and back again, and both tests build on it. The first test takes one
 * user's list through adding, switching the default, editing and deleting. The second starts at a
 * purchase with no address and checks that the order takes the newly chosen default as its
 * consignee. Each test uses a fresh phone number, so the list starts empty.
 */
package com.quararia.millionsboss.shop

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.GoodsDetailActivity
import com.quararia.millionsboss.ui.activity.address.AddAddressActivity
import com.quararia.millionsboss.ui.activity.address.MoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressTest {

    /**
     * Looks the user up by phone on every call, so the rows returned match the table as it is now;
     * the !! fails the test if no user has that phone.
     */
    private fun addressesOf(phone: String) = backend.store.t("addresses").where { it["userId"] == backend.store.userByPhone(phone)!!["id"] }

    /** On the address list [list], adds an address for [name] in the region the picker's wheels turn to. */
    private fun add(list: MoreActivity, name: String, province: Int = 0, city: Int = 0, area: Int = 0, default: Boolean = false) {
        tap(list.window.decorView, "添加")
        val form = follow(list) as AddAddressActivity
        assertTrue(shows(form.window.decorView, "新增收货地址"))
        type(form.ui.ev1.et!!, name)
        type(form.ui.ev2.et!!, "13912340000")
        type(form.ui.ev5.et!!, "$name 家")
        tap(form.window.decorView, "所在区域")
        // The wheels come back as province, city and area, and each is turned to an index:
        // province = 2, city = 1, area = 2 picks 广东省 深圳市 南山区, as the first test checks.
        val (p, c, a) = wheels()
        turn(p, province); turn(c, city); turn(a, area)
        tapInDialog("确定")
        // form.ui.cv is tapped only when default is true.
        if (default) tap(form.ui.cv)
        tap(form.window.decorView, "保存")
        waitUntil { form.isFinishing }
        assertEquals("操作成功", toast())
        // The list is read through a lambda because it reloads after the form finishes; the helper
        // returns only once the new name is listed.
        waitText({ list.window.decorView }, name)
    }

    @Test
    fun addressesAreListedAddedEditedMadeDefaultAndDeleted() {
        val phone = freshPhone()
        login(phone)
        val list = start(MoreActivity::class.java)
        val root = { list.window.decorView }
        waitText(root, "没有找到相关内容")

        add(list, "周一")
        // The row joins the region names and the detail with no spaces, while the edit form shows
        // the region with spaces between the names.
        assertTrue(shows(row(root(), "周一"), "北京市北京市东城区周一 家"))
        add(list, "吴二", province = 2, city = 1, area = 2)
        assertTrue(shows(row(root(), "吴二"), "广东省深圳市南山区吴二 家"))
        val first = addressesOf(phone).single { it["name"] == "周一" }
        val second = addressesOf(phone).single { it["name"] == "吴二" }
        assertEquals(1, first["defaultAddress"])      // the only address was made the default
        assertEquals(2, second["defaultAddress"])
        assertTrue("默认" in labels(row(root(), "周一")))
        assertFalse("默认" in labels(row(root(), "吴二")))

        tap(row(root(), "吴二"), "默认地址")
        waitUntil { "默认" in labels(row(root(), "吴二")) }
        // first and second are the rows read before the switch, so these checks expect the store
        // to change those same maps; the default moves, giving 1 on the chosen row and 2 on the
        // other.
        assertEquals(1, second["defaultAddress"])
        assertEquals(2, first["defaultAddress"])

        tap(row(root(), "周一"), "编辑")
        val edit = follow(list) as AddAddressActivity
        assertTrue(shows(edit.window.decorView, "编辑收货地址"))
        assertEquals("周一", edit.ui.ev1.et!!.text.toString())
        assertTrue(shows(edit.window.decorView, "北京市 北京市 东城区"))
        type(edit.ui.ev1.et!!, "郑三")
        tap(edit.window.decorView, "保存")
        waitUntil { edit.isFinishing }
        waitText(root, "郑三")
        assertEquals("郑三", first["name"])
        // Only the name was retyped, so the area code picked with every wheel at 0 survives the
        // edit.
        assertEquals("110101", first["areaCode"])

        tap(row(root(), "郑三"), "删除")
        tapInDialog("确定")
        waitUntil { !shows(root(), "郑三") }
        // Deleting the default leaves just the other address in the table.
        assertEquals(listOf("吴二"), addressesOf(phone).map { it["name"] })
    }

    @Test
    fun anOrderWithoutAnAddressSendsTheBuyerToPickOne() {
        val buyer = freshPhone()
        login(buyer)
        val detail = screen(GoodsDetailActivity::class.java, "id" to "6005")
        waitText({ detail.window.decorView }, "补水面膜 10片")
        tap(detail.window.decorView, "立即购买")
        val sheet = dialogWith("去付款").window!!.decorView
        waitText({ sheet }, "库存")
        tap(sheet, "去付款")
        tapInDialog("确定")   // "您还没有设置默认地址，立即去设置？"
        // Confirming the prompt opens the address list on top of the goods detail.
        val list = follow(detail) as MoreActivity
        add(list, "王五")
        // province = 3 with the other wheels at 0 is what gives the 浙江省 checked in the consignee
        // below.
        add(list, "赵六", province = 3)
        tap(row(list.window.decorView, "赵六"), "默认地址")
        waitUntil { "默认" in labels(row(list.window.decorView, "赵六")) }
        // Finishing the list returns to the sheet, which stayed open, so 去付款 is tapped on it
        // again.
        list.finish()

        tap(sheet, "去付款")
        dialogWith("确认支付")
        // The order holds the default address as a nested consignee map; single() passes only if
        // the first 去付款 made no order.
        val consignee = ordersOf(buyer).single()["consignee"] as Map<*, *>
        assertEquals("赵六", consignee["name"])
        assertEquals("浙江省", consignee["provinceName"])
    }
}
