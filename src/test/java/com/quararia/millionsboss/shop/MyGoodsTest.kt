/*
 * Runs a seller through goods management: adding goods past the form's checks, its cover picker
 * and its text sub-screens, then toggling the shelf state and deleting. A sub-screen's result
 * reaches the add form only once returnResult hands it back, so the form is read after each
 * hand-back. The list screen is held by a controller. It is paused and stopped while the form is
 * in front and resumed by backTo, after which it lists the new goods.
 */
package com.quararia.millionsboss.shop

import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.AddGoodsActivity
import com.quararia.millionsboss.ui.activity.GoodsCoverActivity
import com.quararia.millionsboss.ui.activity.InputActivity
import com.quararia.millionsboss.ui.activity.shop.activity.MyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyGoodsTest {

    /** On [add], opens the text screen of the row [row], types [text] and saves it back. */
    private fun input(add: AddGoodsActivity, row: String, text: String) {
        tap(add.window.decorView, row)
        val input = follow(add) as InputActivity
        type(input.ui.et, text)
        tap(input.window.decorView, "保存")
        assertTrue(input.isFinishing)
        // Without this hand-back the row on add would not read 已填写.
        returnResult(add, input)
    }

    @Test
    fun myGoodsAreAddedThenPutOffAndOnTheShelfAndDeleted() {
        val phone = freshPhone()
        withShop(phone, "小吴的店")
        val hub = open(MyShopActivity::class.java)
        waitText({ hub.get().window.decorView }, "商品管理")
        tap(hub.get().window.decorView, "商品管理")
        // openNext gives a controller rather than an activity, which is why the list is reached
        // through goods.get() and can be paused and later resumed.
        val goods = openNext(hub)
        val list = { goods.get().window.decorView }
        waitText(list, "没有找到相关内容")
        assertFalse(shows(list(), "上架中"))

        tap(list(), "添加商品")
        val add = follow(goods.get()) as AddGoodsActivity
        goods.pause().stop()
        val form = { add.window.decorView }
        // The form checks the name first and asks for the cover only once the other fields are
        // filled.
        tap(form(), "保存")
        assertEquals("请输入商品名称", toast())
        type(add.ui.etname, "手工皂")
        type(add.ui.etprice, "25.8")
        type(add.ui.ettotal, "30")
        type(add.ui.etfreight, "5")
        tap(form(), "商品类别")
        tapInDialog("家居")
        assertTrue(shows(form(), "家居"))
        tap(form(), "保存")
        assertEquals("请选择商品封面", toast())

        tap(form(), "商品封面*")
        val cover = follow(add) as GoodsCoverActivity
        galleryHolds(2)
        tap(cover.window.decorView, "+")
        // Tapping + picks every photo the gallery holds, two here.
        assertEquals(2, cover.ui.giv.imgDataList.size)
        tap(cover.window.decorView, "完成")
        waitUntil { cover.isFinishing }
        returnResult(add, cover)
        assertTrue(shows(form(), "已上传"))

        tap(form(), "商品描述*")
        val short = follow(add) as InputActivity
        type(short.ui.et, "好用")
        tap(short.window.decorView, "保存")
        // "好用" is two characters, under the 20-character minimum, so the text screen stays open.
        assertEquals("商品描述建议20-100字", toast())
        assertFalse(short.isFinishing)
        input(add, "商品描述*", "天然植物油脂冷制工艺，温和清洁不紧绷，适合全家日常使用。")
        input(add, "商品详情", "每块约100克，保质期三年。")
        // Both the description and the details are filled, so two rows read 已填写.
        assertEquals(2, labels(form()).count { it == "已填写" })
        tap(form(), "保存")
        waitUntil { add.isFinishing }
        assertEquals("操作成功", toast())
        val g = goodsOf(phone).single()
        assertEquals("手工皂", g["name"])
        // The price typed as 25.8 is stored with two decimals.
        assertEquals("25.80", g["price"])
        assertEquals("家居", g["typeName"])
        assertEquals(2, (g["images"] as List<*>).size)

        backTo(goods)
        waitText(list, "手工皂")
        assertTrue(shows(list(), "上架中"))
        assertTrue(shows(list(), "库存：30"))
        tap(list(), "下架")
        waitText(list, "已下架")
        // Taking goods off the shelf stores status 2, and putting them back stores 1.
        assertEquals(2, goodsOf(phone).single()["status"].toString().toDouble().toInt())
        tap(list(), "上架")
        waitText(list, "上架中")
        assertEquals(1, goodsOf(phone).single()["status"].toString().toDouble().toInt())
        tap(list(), "下架")
        // 删除 shows only for goods off the shelf, so they are taken off once more before deleting.
        waitText(list, "删除")
        tap(list(), "删除")
        waitUntil { !shows(list(), "手工皂") }
        assertTrue(goodsOf(phone).isEmpty())
    }
}
