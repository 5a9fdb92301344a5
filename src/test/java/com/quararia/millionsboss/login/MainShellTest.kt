package com.quararia.millionsboss.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.utils.ButtonView
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.getClipboardContent
import com.quararia.millionsboss.utils.getInfo
import com.quararia.millionsboss.utils.getLoginInfo
import com.quararia.millionsboss.utils.kv
import com.quararia.millionsboss.utils.removeLoginInfo
import com.quararia.millionsboss.utils.saveLoginInfo
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Before
    fun setUp() = forgetEarlierScreens()

    private fun main(): MainActivity = start(MainActivity::class.java).also { idle(1000) }

    private fun myId() = getInfo()!!.userId

    private fun inRoom(liveId: String) = synchronized(backend.store) {
        backend.store.t("roomUsers").rows.values.any { it["userId"] == myId() && it["liveId"] == liveId }
    }

    private fun back(main: MainActivity) = main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Suppress("DEPRECATION")
    private fun exitBlocked(block: () -> Unit) {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try { block() } finally { System.setSecurityManager(null) }
    }

    @Test
    fun tabsSwitchAndBackTwiceExits() {
        removeLoginInfo()
        val main = main()
        for (i in listOf(1, 2, 3, 0)) {
            main.ui.tab.getChildAt(i).performClick()
            idle()
            assertEquals(i, main.ui.vp.currentItem)
            assertEquals(i, main.ui.tab.currentTab)
        }
        back(main)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        exitBlocked { back(main) }
        assertTrue(main.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun startStoresTheZegoConfigRegistersThePushDeviceAndPollsForUpdates() {
        AppHarness.login("13900000201")
        kv.removeValueForKey("appId")
        val main = main()
        val zego = runBlocking { apiservice.zego() }.data
        waitUntil { kv.decodeString("appId") != null }
        assertEquals(zego.appId, kv.decodeString("appId"))
        assertEquals(zego.appSign, kv.decodeString("appSign"))
        val device = PushServiceFactory.getCloudPushService().deviceId
        waitUntil { synchronized(backend.store) { backend.store.t("devices").rows.values.any { it["userId"] == myId() && it["deviceId"] == device } } }

        val before = ShadowDialog.getLatestDialog()
        idle(2 * 60 * 1000L)
        waitUntil { ShadowDialog.getLatestDialog() !== before && dialogTexts().contains("版本更新") }
        assertTrue(dialogTexts().contains("2.1.2"))
        clickInDialog("确定")
        idle()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.endsWith("files/app-release.apk"))
    }

    @Test
    fun clipboardInvitationOpensTheInviteDialogAndTheRoom() {
        AppHarness.login("13900000202")
        val app = RuntimeEnvironment.getApplication()
        val link = "wszj://invitation?liveId=2001&time=${System.currentTimeMillis() / 1000}"
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", link))
        val main = main()
        val live = runBlocking { apiservice.getRoomData("2001") }.data
        waitUntil { dialogTexts().contains(live.title) }
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is ButtonView }.performClick()
        assertEquals("", main.getClipboardContent())
        val room = follow(main)
        assertTrue(room is AudienceActivity)
        assertEquals("2001", room.intent.getStringExtra("id"))
        waitUntil { inRoom("2001") }
    }

    @Test
    fun theTokenHeaderOpensLoggedInCallsAndA401SendsToLogin() {
        AppHarness.login("13900000203")
        assertEquals("13900000203", runBlocking { apiservice.getUserInfo() }.data.phone)
        saveLoginInfo(getLoginInfo()!!.copy(access_token = "a-token-the-server-does-not-know"))
        val main = main()                        // its push-device call answers 401
        waitUntil { getLoginInfo() == null }
        assertEquals("登录过期!请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(follow(main) is LoginActivity)
    }

    @Test
    fun mainEventsAsMainActivityHandlesThem() {
        AppHarness.login("13900000204")
        val main = main()
        eventbus.post(MainEvent(MainEvent.TAB, tab = 3))
        assertEquals(3, main.ui.vp.currentItem)
        assertEquals(3, main.ui.tab.currentTab)
        eventbus.post(MainEvent(MainEvent.LOGIN))                 // 401 while the message page shows: ignored
        assertNotNull(getLoginInfo())
        eventbus.post(MainEvent(MainEvent.TOAST, url = "网络异常，请稍后再试"))
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast())

        val room = JSONObject().put("roomId", "3001").put("userId", myId()).put("nickName", getInfo()!!.nickName)
        eventbus.post(MainEvent(MainEvent.IN_ROOM, obj = room))
        waitUntil { inRoom("2001") }
        eventbus.post(MainEvent(MainEvent.OUT_ROOM, obj = room))
        waitUntil { !inRoom("2001") }

        eventbus.post(CollectEvent(2, "91"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功！" }
        assertTrue(runBlocking { apiservice.getCollectionWD() }.data.any { it.id == "91" })

        eventbus.post(MainEvent(MainEvent.LOGIN403))
        assertEquals("账户在其他设备登录!请重新登录", ShadowToast.getTextOfLatestToast())
        assertNull(getLoginInfo())
        assertTrue(follow(main) is LoginActivity)
        eventbus.post(MainEvent(MainEvent.LOGIN))                 // logged out: no second prompt
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
