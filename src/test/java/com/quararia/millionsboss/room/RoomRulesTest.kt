/*
 * Checks the room's rules. Messages from other Zego members and commands from the server each
 * drive their own part of the room. The tests also cover the anchor watching their own paid replay
 * for free, backing out of paid and password rooms, gifting without gold through an unpaid
 * recharge, and buying without a default address. The extra Zego members share the room's process,
 * and since setUser is process-wide, every new member names itself just before it logs in.
 */
package com.quararia.millionsboss.room

import android.view.KeyEvent
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.room.RoomKit.anchorIn
import com.quararia.millionsboss.room.RoomKit.click
import com.quararia.millionsboss.room.RoomKit.dialog
import com.quararia.millionsboss.room.RoomKit.dialogTexts
import com.quararia.millionsboss.room.RoomKit.enterRoom
import com.quararia.millionsboss.room.RoomKit.gold
import com.quararia.millionsboss.room.RoomKit.main
import com.quararia.millionsboss.room.RoomKit.next
import com.quararia.millionsboss.room.RoomKit.root
import com.quararia.millionsboss.room.RoomKit.settle
import com.quararia.millionsboss.room.RoomKit.shown
import com.quararia.millionsboss.room.RoomKit.toast
import com.quararia.millionsboss.ui.activity.GiftCzActivity
import com.quararia.millionsboss.ui.activity.GiftCzfsActivity
import com.quararia.millionsboss.ui.activity.Mp4Activity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.activity.live.GiftActivity
import com.quararia.millionsboss.ui.activity.live.ValidPasswordActivity
import com.quararia.millionsboss.ui.fragment.BuyNumFragment
import com.quararia.millionsboss.ui.layout.dialog.FuFeiDialogUI
import com.quararia.millionsboss.ui.layout.dialog.QiangZhanDialog
import com.quararia.millionsboss.ui.layout.dialog.ShoppingCartDialog
import com.quararia.millionsboss.utils.ButtonView
import com.zego.zegoliveroom.ZegoLiveRoom
import kotlinx.coroutines.runBlocking
import com.xgr.easypay.EasyPay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View

@RunWith(RobolectricTestRunner::class)
class RoomRulesTest {

    @After
    fun close() = RoomKit.closeAll()

    @Test
    fun roomMessagesAndServerCommandsEachDriveTheirPartOfTheRoom() {
        login("13900100021")
        // The anchor is logged in before the viewer enters, so the room's messages have a sender
        // already present.
        val anchor = anchorIn("3001")
        val room = enterRoom(main(), "春茶新品发售")
        anchor.sendRoomMessage(1, 100, """{"type":5}""", null)     // goods changed: the cart opens
        waitUntil { shown<ShoppingCartDialog>(room, "购物车") != null }
        // Each sheet is dismissed before the next message, so the room is back in its plain state
        // when the next one arrives.
        shown<ShoppingCartDialog>(room, "购物车")!!.dismiss()
        anchor.sendRoomMessage(1, 100, """{"type":4}""", null)     // preemption opened: the seize sheet opens
        waitUntil { shown<QiangZhanDialog>(room, "抢占") != null }
        shown<QiangZhanDialog>(room, "抢占")!!.dismiss()
        // Unrecognized bodies, including plain text, non-JSON content and a malformed gift, must
        // be ignored; the idle and the isFinishing check show the room survives all three.
        anchor.sendRoomMessage(1, 1, "plain text", null)
        anchor.sendRoomMessage(1, 100, "not json", null)
        anchor.sendRoomMessage(1, 4, "not a gift", null)
        idle(300)
        assertFalse(room.isFinishing)

        // Without this call the viewer would log in under the user anchorIn set last.
        ZegoLiveRoom.setUser("u2", "访客二")      // a second viewer comes in: the welcome line names the newest
        val viewer = ZegoLiveRoom().apply { initSDK(1L, ByteArray(32), null); loginRoom("3001", 2, null) }
        // Comparing the whole list demands exactly one welcome line.
        waitUntil { room.IMAdapter.mData.filter { it.isWelCome }.map { it.name } == listOf("访客二") }
        viewer.sendRoomMessage(1, 4, """{"type":"礼物","user_id":"u2","user_name":"访客二","giftName":"玫瑰","num":1}""", null)
        idle(300)
        // The gift JSON's giftName ends up in the text shown in the gif area.
        assertTrue(texts(room.ui.gif).any { it.contains("送出玫瑰") })
        // closeAll only logs out members made by anchorIn, so this viewer leaves here.
        viewer.logoutRoom()

        // The command's name and content become a single chat line, joined by " : ".
        ZegoLiveRoom.sendCustomCommandFromServer("3001", "server", """{"userId":"u2","name":"访客二","content":"好茶"}""")
        waitUntil { texts(room.ui.IMRcv).contains("访客二 : 好茶") }
        assertTrue(room.IMAdapter.mData.none { it.isWelCome })     // a chat line clears the welcome lines
        // A command whose userId is likeNum sets the like count; content 0 hides the star.
        ZegoLiveRoom.sendCustomCommandFromServer("3001", "server", """{"userId":"likeNum","content":"0"}""")
        waitUntil { room.ui.tvStar.visibility == View.INVISIBLE }
    }

    @Test
    fun paidReplayIsFreeForItsAnchorAndDecliningOrBackingOutLeavesTheRoom() {
        // Logs in as the seeded anchor of the paid replay, so no paying dialog is created.
        login("13800000004")
        val main = main()
        click(main.window.decorView, "会员专享护肤课")
        val own = next(main) as Mp4Activity
        waitUntil { own.ui.video!!.playState != 0 }
        assertNull(own.fufeiDialog)

        // Switches users while the home screen stays open; the settle lets the earlier click's
        // throttle pass before the next click.
        login("13900100022")
        settle()
        click(main.window.decorView, "会员专享护肤课")
        val paid = next(main) as Mp4Activity
        waitUntil { paid.fufeiDialog?.isShowing == true }
        (paid.fufeiDialog!!.ui as FuFeiDialogUI).tvBack.performClick()
        assertTrue(paid.isFinishing)
        // Backing out of the paying dialog closes the replay before anything plays.
        assertEquals(0, paid.ui.video!!.playState)

        settle()
        click(main.window.decorView, "招商加盟")
        waitUntil { texts(main.window.decorView).contains("合伙人内部会") }
        settle()
        click(main.window.decorView, "合伙人内部会")
        val room = next(main) as AudienceActivity
        waitUntil { room.mRoomID.isNotEmpty() }
        val pw = next(room) as ValidPasswordActivity
        // The back key on the password screen closes the room behind it as well.
        pw.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(pw.isFinishing && room.isFinishing)
    }

    @Test
    fun giftNeedsABalanceCoveringPriceTimesCountElseLeadsToAnUnpaidRecharge() {
        login("13900100023")
        val room = enterRoom(main(), "春茶新品发售")
        settle()
        room.ui.ivLiwu.performClick()
        val gifts = next(room) as GiftActivity
        waitUntil { texts(gifts.window.decorView).contains("玫瑰") && gifts.ui.tvJinbi.text.toString() == "0" }
        settle()
        gifts.ui.tvOk.performClick()
        // With no gift chosen, the toast is shown within the click, so no wait is needed.
        assertEquals("未选择礼物", toast())
        click(gifts.window.decorView, "玫瑰")
        gifts.ui.ivJia.performClick()
        // Two taps raise the count from one to three, which gives the 3 gold the recharge screen
        // names.
        gifts.ui.ivJia.performClick()
        settle()
        gifts.ui.tvOk.performClick()
        // A balance of 0 cannot cover 1 gold × 3, so a recharge prompt appears instead of a gift.
        assertTrue(dialogTexts().contains("金币余额不足，是否前去充值？"))
        settle()
        click(dialog(), "去充值")
        val recharge = next(gifts) as GiftCzActivity
        waitUntil { texts(recharge.window.decorView).contains("60金币") }
        assertTrue(texts(recharge.window.decorView).any { it.endsWith("赠送该礼物，需要3金币") })   // 1 gold × 3
        settle()
        recharge.ui.tvOK.performClick()
        assertEquals("请选择充值数量", toast())
        // With no amount chosen, only a toast appears and no payment screen is started.
        assertNull(shadowOf(recharge).peekNextStartedActivity())
        click(recharge.window.decorView, "60金币")
        settle()
        recharge.ui.tvOK.performClick()
        val pay = next(recharge) as GiftCzfsActivity
        assertTrue(texts(pay.window.decorView).containsAll(listOf("60金币", "¥6")))
        settle()
        pay.ui.tvOk.performClick()
        waitUntil { toast() == "支付失败" }
        val orders = runBlocking { apiservice.goodsOrderList(hashMapOf("orderType" to "2")).data.records!! }
        // The failed payment leaves a single order of type 2 with status 1, and the wallet still
        // holds 0.
        assertEquals(listOf(1), orders.map { it.status })
        assertEquals(0.0, gold(), 0.0)
        assertFalse(pay.isFinishing)

        // With the stub now answering paid, the same button finishes the pay screen.
        EasyPay.testAnswerPaid = true
        settle()
        pay.ui.tvOk.performClick()
        waitUntil { pay.isFinishing }
    }

    @Test
    fun buyingWithoutADefaultAddressAsksForOneAndOrdersNothing() {
        login("13900100024")
        val room = enterRoom(main(), "春茶新品发售")
        // The goods entries respond only once the room's goods have answered.
        waitUntil { room.ui.ivQiangZhan.isShown }
        settle()
        room.ui.rlShangpin.performClick()
        waitUntil { shown<ShoppingCartDialog>(room, "购物车") != null }
        settle()
        // The first ButtonView in the cart is the first row's buy button.
        views(shown<ShoppingCartDialog>(room, "购物车")!!.root()).first { it is ButtonView }.performClick()
        val buy = shown<BuyNumFragment>(room, "购买数量")!!
        waitUntil { buy.ui.tvkc.text.startsWith("库存") }
        // Inside the count layout, index 0 lowers the count, and RoomShoppingTest clicks index 2
        // to raise it.
        assertFalse(((buy.ui.tvNumLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(0)).isClickable)   // never below one
        settle()
        buy.ui.tvOK.performClick()
        waitUntil { dialogTexts().contains("您还没有设置默认地址，立即去设置？") }
        // The address prompt is the only result, because the order list is still empty.
        assertTrue(runBlocking { apiservice.goodsOrderListV2(hashMapOf()).data.records!! }.isEmpty())
    }
}
