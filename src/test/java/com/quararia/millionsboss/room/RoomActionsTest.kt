/*
 * Tests what a viewer can do inside a live room: the anchor card and homepage with follow and
 * unfollow, the more menu's share, poster save and report, a co-host request, chat, a red packet
 * and a gift. Each test logs in, enters the room from the main screen and works through RoomKit
 * helpers, calling settle before most taps. anchorIn supplies the anchor's side, a room client
 * whose callbacks let a test see what the viewer sends and answer it or send messages of its own.
 * Backend effects are checked through apiservice or the harness store, and RoomKit.closeAll runs
 * after each test.
 */
package com.quararia.millionsboss.room

import android.Manifest
import android.os.Environment
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.room.RoomKit.anchorIn
import com.quararia.millionsboss.room.RoomKit.click
import com.quararia.millionsboss.room.RoomKit.dialog
import com.quararia.millionsboss.room.RoomKit.enterRoom
import com.quararia.millionsboss.room.RoomKit.gold
import com.quararia.millionsboss.room.RoomKit.main
import com.quararia.millionsboss.room.RoomKit.next
import com.quararia.millionsboss.room.RoomKit.root
import com.quararia.millionsboss.room.RoomKit.settle
import com.quararia.millionsboss.room.RoomKit.shown
import com.quararia.millionsboss.room.RoomKit.toast
import com.quararia.millionsboss.ui.activity.AnchorInfoDetailActivity
import com.quararia.millionsboss.ui.activity.ShareActivity
import com.quararia.millionsboss.ui.activity.SomeoneShopActivity
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog
import com.quararia.millionsboss.ui.activity.live.AnchorInfoActivity
import com.quararia.millionsboss.ui.activity.live.GiftActivity
import com.quararia.millionsboss.ui.activity.live.ReportActivity
import com.quararia.millionsboss.ui.layout.dialog.MoreToolDialog
import com.quararia.millionsboss.ui.layout.dialog.SqLianMaiDialog
import com.quararia.millionsboss.api.toBody
import com.zego.zegoliveroom.callback.IZegoRoomCallback
import com.zego.zegoliveroom.callback.im.IZegoIMCallback
import com.zego.zegoliveroom.entity.ZegoRoomMessage
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RoomActionsTest {

    @After
    fun close() = RoomKit.closeAll()

    /**
     * Reads a user's fan count, as a nullable string, as the backend holds it.
     */
    private fun fans(userId: String) = runBlocking { apiservice.getFans(JSONObject().put("userId", userId).toBody()).data.fansNum }

    @Test
    fun anchorCardAndHomepageFollowUnfollowAndLeadToTheShop() {
        login("13900100011")
        val room = enterRoom(main(), "春茶新品发售")
        // The count is read before the card opens, so the card must show exactly this figure, and
        // each later step moves it by one.
        val fansBefore = fans("1001")!!.toInt()
        settle()
        room.ui.ivHead.performClick()
        val card = next(room) as AnchorInfoActivity
        // The card loads the fan count and its follow button asynchronously, and both must be
        // ready before the tap.
        waitUntil { card.ui.tv3.text.toString() == "$fansBefore" && card.ui.tvGuanzhu.hasOnClickListeners() }
        assertTrue(texts(card.window.decorView).containsAll(listOf("张主播", "+关注")))
        settle()
        click(card.window.decorView, "+关注")
        waitUntil { texts(card.window.decorView).contains("已关注") }
        // Following from the card raises the backend count by one.
        assertEquals("${fansBefore + 1}", fans("1001"))

        click(card.window.decorView, "主页")
        val home = next(card) as AnchorInfoDetailActivity
        waitUntil { texts(home.window.decorView).contains("已关注") }
        assertTrue(texts(home.window.decorView).containsAll(listOf("张主播", "${fansBefore + 1}")))
        settle()
        click(home.window.decorView, "已关注")
        waitUntil { texts(home.window.decorView).contains("+关注") }
        // Unfollowing from the homepage brings the count back, and getByAttentionUserId then
        // reports status 2 for 1001.
        assertEquals("$fansBefore", fans("1001"))
        assertEquals("2", runBlocking { apiservice.getByAttentionUserId("1001").data.status })

        settle()
        // The shop entry is the first shown view whose class is named ButtonView.
        views(home.window.decorView).first { it.javaClass.simpleName == "ButtonView" && it.isShown }.performClick()
        val shop = next(home) as SomeoneShopActivity
        waitUntil { texts(shop.window.decorView).contains("明前龙井 250g") }
    }

    @Test
    fun moreMenuSharesToWeChatSavesThePosterAndReportsTheRoom() {
        login("13900100012")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // installWeChat lets the share taps start an activity in com.tencent.mm, which the asserts
        // below inspect.
        installWeChat()
        val room = enterRoom(main(), "春茶新品发售")
        settle()
        room.ui.ivGengduo.performClick()
        val more = shown<MoreToolDialog>(room, "更多")!!
        click(more.root(), "分享")
        val share = next(room) as ShareActivity
        assertTrue(texts(share.window.decorView).containsAll(listOf("春茶新品发售", "张主播")))
        settle()
        // tvs[0] and tvs[1] both start WeChat and differ in the scene extra, 0 and then 1.
        share.ui.tvs[0]!!.performClick()
        val toFriend = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", toFriend.component!!.packageName)
        // The shared link carries room 3001 and live 2001.
        assertTrue(toFriend.getStringExtra("_wxwebpageobject_webpageUrl")!!.contains("roomId=3001&liveId=2001"))
        assertEquals(0, toFriend.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        settle()
        share.ui.tvs[1]!!.performClick()
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        settle()
        share.ui.tvs[2]!!.performClick()
        assertEquals("保存成功", toast())
        // tvs[2] saves the poster into the Meb folder of external storage, and at least one
        // non-empty file must be there.
        assertTrue(File(Environment.getExternalStorageDirectory(), "Meb").listFiles()!!.any { it.length() > 0 })

        settle()
        room.ui.ivGengduo.performClick()
        click(shown<MoreToolDialog>(room, "更多")!!.root(), "举报")
        // Picking a reason in the dialog opens the report form with that reason shown.
        click(dialog(), "广告骚扰")
        val report = next(room) as ReportActivity
        assertTrue(texts(report.window.decorView).contains("举报类型：广告骚扰"))
        report.ui.et.setText("反复发链接")
        settle()
        click(report.window.decorView, "提交")
        waitUntil { report.isFinishing }
        assertEquals("举报成功", toast())
        // The store keeps the reason and the typed text joined by a full-width colon, under the
        // room's live id 2001.
        assertTrue(backend.store.t("reports").where { it["reportContext"] == "广告骚扰：反复发链接" && it["liveId"] == "2001" }.isNotEmpty())
    }

    /** A WeChat that the OpenSDK accepts: its package carries the signature the SDK checks for. */
    private fun installWeChat() {
        // The signature is read by reflection from the SDK's own field, so it matches whatever the
        // SDK compares against.
        val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        val info = android.content.pm.PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(android.content.pm.Signature(sig))
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.mm" }
        }
        // Installing on the shadow package manager makes the package visible to lookups through
        // the application's package manager.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    @Test
    fun coHostRequestReachesTheAnchorAndPublishesOnceAgreed() {
        login("13900100013")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // anchorIn gives the anchor's client for room 3001. Its callbacks are set before the
        // viewer enters, so no request or stream update is missed.
        val anchor = anchorIn("3001")
        val added = ArrayList<ZegoStreamInfo>()
        val asked = ArrayList<Int>()
        anchor.setZegoRoomCallback(object : IZegoRoomCallback {
            override fun onStreamUpdated(type: Int, streams: Array<out ZegoStreamInfo>, roomID: String?) { if (type == 2001) added += streams }
        })
        anchor.setZegoIMCallback(object : IZegoIMCallback {
            override fun onJoinLiveRequest(seq: Int, fromUserID: String, roomID: String) { asked += seq }
        })
        val room = enterRoom(main(), "春茶新品发售")
        waitUntil { room.ui.ttvs[0]!!.isShown }    // the anchor's stream plays
        settle()
        room.ui.ivLianMai.performClick()
        val ask = shown<SqLianMaiDialog>(room, "申请连麦")!!
        assertTrue(texts(ask.root()).contains("将向主播发送连麦申请，对方同意后可进行连麦"))
        ask.ui.bv2.performClick()
        waitUntil { asked.isNotEmpty() }
        assertTrue(added.isEmpty())    // nothing is published before the anchor's phone agrees
        // The anchor agrees to the single request, using the seq it arrived with.
        anchor.respondJoinLive(asked.single(), true)
        // Once agreed, the viewer publishes under its own MyUserId, and its second view is shown.
        waitUntil { added.any { it.userID == room.MyUserId } }
        assertTrue(room.ui.ttvs[1]!!.isShown)
    }

    @Test
    fun chatSendsOnlyANonEmptyMessageWhichShowsInTheRoom() {
        login("13900100014")
        val room = enterRoom(main(), "春茶新品发售")
        settle()
        room.ui.et.performClick()
        val input = shown<KeyMapDiaLog>(room, "发言")!!
        // An empty send leaves the input dialog showing after 500 ms.
        input.ui.tvSend.performClick()
        idle(500)
        assertTrue(input.dialog!!.isShowing)
        input.ui.et.setText("请问有现货吗")
        input.ui.tvSend.performClick()
        // The message shows as the nickname, space, colon, space, then the text.
        waitUntil { texts(room.ui.IMRcv).contains("用户0014 : 请问有现货吗") }
        // A successful send removes the input fragment.
        assertFalse(input.isAdded)
        // Exactly one stored message for this user shows that the empty tap sent nothing.
        assertEquals(1, backend.store.t("chatMsgs").where { it["userId"] == room.MyUserId }.size)
    }

    @Test
    fun redPacketAnnouncedInTheRoomCountsDownAndIsGrabbed() {
        login("13800000001")
        // The packet is sent as the preset account 13800000001, with 30 gold for one person,
        // before the test logs in as the viewer.
        val packet = runBlocking { apiservice.sendHB(JSONObject().put("amount", "30").put("number", "1").put("type", "1").toBody()).data }
        login("13900100015")
        val anchor = anchorIn("3001")
        val room = enterRoom(main(), "春茶新品发售")
        // The anchor announces the packet as a room message whose content joins 红包, the packet id,
        // 1001 and 1 with commas.
        anchor.sendRoomMessage(1, 4, "红包,${packet.redPacketId},1001,1", null)
        waitUntil { room.cdg?.isShowing == true }
        // idle(1500) lets the countdown run before its view is tapped.
        idle(1500)
        (room.cdg!!.ui as com.quararia.millionsboss.ui.layout.dialog.RedCountdownView).cdv.performClick()
        waitUntil { texts(dialog()).contains("30金币") }
        // After grabbing the single-share packet, the viewer's balance is 30.
        assertEquals(30.0, gold(), 0.0)
    }

    @Test
    fun giftIsPaidFromTheBalanceAndItsAnimationAnnouncedToTheRoom() {
        login("13800000002")
        val anchor = anchorIn("3001")
        val heard = ArrayList<ZegoRoomMessage>()
        anchor.setZegoIMCallback(object : IZegoIMCallback {
            override fun onRecvRoomMessage(roomID: String, messages: Array<out ZegoRoomMessage>) { heard += messages }
        })
        // The balance is read before entering, so the gift's cost can be checked as a plain
        // difference.
        val before = gold()
        val room = enterRoom(main(), "春茶新品发售")
        settle()
        room.ui.ivLiwu.performClick()
        val gifts = next(room) as GiftActivity
        waitUntil { texts(gifts.window.decorView).contains("跑车") && gifts.ui.tvJinbi.text.toString() == "${before.toLong()}" }
        settle()
        click(gifts.window.decorView, "跑车")
        settle()
        gifts.ui.tvOk.performClick()
        // Sending the gift announces it to the anchor as a category 4 room message naming 跑车.
        waitUntil { heard.any { it.messageCategory == 4 && it.content.contains("跑车") } }
        // 跑车 costs 100 gold, taken from the balance.
        assertEquals(before - 100, gold(), 0.0)
        waitUntil { gifts.ui.tvJinbi.text.toString() == "${(before - 100).toLong()}" }
        idle(300)    // the gift bar takes queued gifts every 100 ms
        assertTrue(texts(room.ui.gif).any { it.contains("送出跑车") })
    }
}
