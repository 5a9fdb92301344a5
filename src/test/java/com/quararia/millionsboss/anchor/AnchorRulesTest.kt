/*
 * Checks the rules that stop or shape anchor actions: who may start a live, what the sale-live
 * form refuses, the limits on a red packet, and that a live ends once and must leave the shelf
 * before it can be deleted. Each test drives the screens through Kit. It then checks the toast or
 * dialog shown and whether the backend store changed.
 */
package com.quararia.millionsboss.anchor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.stub.i
import backend.stub.rec
import backend.stub.s
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.anchor.Kit.button
import com.quararia.millionsboss.anchor.Kit.click
import com.quararia.millionsboss.anchor.Kit.dialog
import com.quararia.millionsboss.anchor.Kit.live
import com.quararia.millionsboss.anchor.Kit.next
import com.quararia.millionsboss.anchor.Kit.row
import com.quararia.millionsboss.anchor.Kit.screen
import com.quararia.millionsboss.anchor.Kit.store
import com.quararia.millionsboss.anchor.Kit.tap
import com.quararia.millionsboss.anchor.Kit.toast
import com.quararia.millionsboss.anchor.Kit.user
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.activity.CreateLiveActivity
import com.quararia.millionsboss.ui.activity.EndLiveActivity
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.live.MyLiveActivity
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AnchorRulesTest {

    @Before fun begin() = Kit.begin()
    @After fun end() = Kit.end()

    /** The agent 13800000003 signs [phone] as an anchor (their invite grants live permission); [phone] is logged in again. */
    private fun signedByTheAgent(phone: String) {
        // The invite must come from the agent's session, so the agent logs in first and the phone
        // logs back in only after it is sent.
        AppHarness.login("13800000003")
        runBlocking {
            apiservice.invite(JSONObject().put("userKey", user(phone).s("userKey")).put("name", "新主播").put("telPhone", phone)
                .put("giftDivide", 30).put("goodsDivide", 10).put("signYear", 1).put("typeId", "61").put("status", 1).toBody())
        }
        AppHarness.login(phone)
    }

    /** A real tap: the view as last drawn decides whether it takes it (ButtonView turns clickable only when drawn). */
    private fun press(v: View) {
        idle(700)
        v.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        val t = SystemClock.uptimeMillis()
        // A down and then an up 50 ms later at (1,1), inside the view, make a tap through the
        // view's own touch handling rather than performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    @Test
    fun startingALiveNeedsLivePermissionThenRealNameThenCameraAndMakesTheRoomIfThereIsNone() {
        val phone = "13900110003"
        val main = Kit.openMain(phone)
        val chooser = Kit.openChooser(main)
        tap(chooser.ui.tvFashou)
        // Without live permission the chooser only shows a toast and opens nothing.
        waitUntil { toast() == "您还没有开播权限！" }
        assertNull(Kit.opened(main))

        signedByTheAgent(phone)
        tap(chooser.ui.tvFashou)
        // Once signed, the next gate is real-name verification, asked for in a dialog.
        waitUntil { Kit.dialogShown() && texts(dialog()).contains("实名认证") }
        assertTrue(texts(dialog()).contains("直播开通需要先通过实名认证\n是否马上进行认证？"))
        tap(button(dialog(), "去认证"))
        next(main, VerifiedActivity::class.java)
        // Stopped at the real-name step, the phone still has no room.
        assertNull(store.t("rooms").first { it.s("userId") == user(phone).s("id") })

        // the platform approves the verification the user then sends (its review is not part of the app)
        store.insert("realNameAuths", rec("userId" to user(phone).s("id"), "type" to 2, "name" to "新主播", "status" to 2))
        // With verification approved, the selling choice first creates the room and then asks for
        // camera and microphone.
        tap(chooser.ui.tvDaihuo)
        waitUntil { store.t("rooms").first { it.s("userId") == user(phone).s("id") } != null }
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        assertTrue(chooser.isAdded)   // camera and microphone not allowed: the sheet stays, nothing opens
        assertNull(Kit.opened(main))

        Kit.grantAv()
        tap(chooser.ui.tvDaihuo)
        waitUntil { Kit.opened(main) != null }
        val room = store.t("rooms").where { it.s("userId") == user(phone).s("id") }.single()
        // Exactly one room exists for the phone after both taps, so the second tap reused the room
        // the first made.
        assertEquals(room.s("id"), next(main, GoodsAnchorActivity::class.java).intent.getStringExtra("roomId"))
    }

    @Test
    fun saleLiveFormRefusesAMissingTitleTypePasswordAmountOrCover() {
        Kit.openMain("13800000004")
        val form = Kit.open(CreateLiveActivity::class.java, "id" to "3004")
        // The store size is taken first because none of the refusals below may add a live.
        val lives = store.lives.all().size
        // Each check taps create once and reads the latest toast, so the order of the fixes below
        // decides which refusal shows next.
        fun refusal(): String? { tap(form.ui.tvOK); idle(); return toast() }
        assertEquals("请输入直播名称！", refusal())
        form.ui.etName.setText("规则")
        assertEquals("请选择直播类型！", refusal())
        tap(form.ui.tvLiveType)
        waitUntil { Kit.dialogShown() }
        click(dialog(), "新品发售")
        tap(form.ui.tvLookType)
        click(dialog(), "加密模式")
        assertEquals("请输入密码！", refusal())
        tap(form.ui.tvLookType)
        click(dialog(), "付费模式")
        // Paid mode reuses the same field with an amount hint, and an empty amount is refused.
        assertEquals("请输入付费金额", form.ui.etLookType.hint.toString())
        assertEquals("请输入金额！", refusal())
        tap(form.ui.tvLookType)
        click(dialog(), "免费模式")
        // Free mode hides the field, which leaves the cover as the last missing item.
        assertFalse(form.ui.etLookType.isShown)
        assertEquals("请选择封面图！", refusal())
        assertEquals(lives, store.lives.all().size)
        assertNull(Kit.opened(form))
    }

    @Test
    fun redPacketNeedsBothFieldsAnAmountNotBelowTheCountAndEnoughGold() {
        val anchor = Kit.sellingLive("红包规则", "6004")
        val viewer = Kit.Viewer("3004", "1002")
        tap(anchor.ui.ivHongBao)
        val pop = anchor.hongbaoPop.ui
        assertTrue(anchor.hongbaoPop.isShowing)
        fun send(amount: String, count: String): String? {
            if (!anchor.hongbaoPop.isShowing) tap(anchor.ui.ivHongBao)
            pop.et1.setText(amount)
            pop.et2.setText(count)
            // The count of shown toasts lets the wait detect a new one, so the toast read
            // afterwards is the one from this press.
            val toasts = ShadowToast.shownToastCount()
            press(pop.tvOK)
            waitUntil { ShadowToast.shownToastCount() > toasts }
            return toast()
        }

        pop.et1.setText("10")
        // Only the amount is filled here, so the press must leave the popup open with no send.
        press(pop.tvOK)
        assertTrue(anchor.hongbaoPop.isShowing)   // the send button stays off until both fields are filled
        // 3 gold cannot be split among 5 packets, because the amount must be at least the count.
        assertEquals("红包金额不能少于个数", send("3", "5"))
        // 80 is refused because the anchor holds 50, the balance asserted just below.
        assertEquals("金币余额不足", send("80", "2"))
        assertTrue(store.t("redPackets").all().isEmpty())
        assertEquals(50, user("13800000004").i("goldCoins"))

        tap(anchor.ui.ivHongBao)
        tap(pop.tvTime)
        click(dialog(), "60秒后")
        // 50 into 5 uses all 50 gold, leaving 0; with 60秒后 the packet's type is 5 and the
        // message's last field is 60.
        assertEquals("发送成功", send("50", "5"))
        val packet = store.t("redPackets").all().single()
        assertEquals(listOf(50, 5, "5"), listOf(packet.i("amount"), packet.i("number"), packet.s("type")))
        assertEquals(0, user("13800000004").i("goldCoins"))
        waitUntil { viewer.messages.isNotEmpty() }
        assertEquals("红包,${packet.s("id")},1004,60", viewer.messages.single().content)
    }

    @Test
    fun aLiveEndsOnceAndMustLeaveTheShelfBeforeABatchDelete() {
        Kit.openMain("13800000004")
        Kit.grantAv()
        // A live added through the API shows in My lives as 直播中 before anyone goes on air.
        val id = Kit.addLive("状态", 2, "6004")
        val mine = Kit.open(MyLiveActivity::class.java)
        waitUntil { texts(screen(mine)).contains("状态") }
        assertTrue(texts(row(screen(mine), "状态")).contains("直播中"))

        tap(row(screen(mine), "状态"))
        val anchor = next(mine, GoodsAnchorActivity::class.java)
        idle()
        tap(anchor.ui.tvGo)
        waitUntil { anchor.ui.rlliving.isShown }
        // The selling screen's close icon has its own listener class, LeaveClickListener.
        tap(Kit.clickedBy(screen(anchor), "LeaveClickListener"))   // the close icon
        click(dialog(), "确定")
        val end = next(anchor, EndLiveActivity::class.java)
        waitUntil { texts(end.ui.rcv).contains("礼物收益") }
        assertFalse(texts(end.ui.rcv).contains("项目抢占数"))   // a selling live has no seize stats
        assertEquals(2, live(id).i("status"))
        // Starting the ended live again through the API is refused with 直播已结束, so the end holds.
        runBlocking { assertEquals("直播已结束", apiservice.pcLiveStart(id).msg) }

        // The list is refreshed by hand so it reloads the ended status.
        mine.ui.srl.autoRefresh()
        waitUntil { texts(row(screen(mine), "状态")).contains("已结束") }
        tap(mine.ui.bar)   // 管理
        tap(row(screen(mine), "状态"))
        // With the ended live still on the shelf, the batch delete is refused with a prompt and
        // the row is not marked deleted.
        tap(mine.ui.tvDeleteAll)
        assertTrue(texts(dialog()).contains("请先下架直播"))
        assertFalse(live(id).s("deleted") == "true")
    }
}
