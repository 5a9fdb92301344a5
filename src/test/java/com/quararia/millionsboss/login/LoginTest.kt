/*
 * Drives the login flows end to end against the in-process backend: SMS code login, input
 * refusals, agreement pages, WeChat login and phone binding. Every test starts logged out with no
 * leftover screens. Most steps click a control and then wait until the backend's answer shows up
 * as a toast, a finishing screen or stored login info.
 */
package com.quararia.millionsboss.login

import android.content.Intent
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.app.MillionsBossApplication
import com.quararia.millionsboss.ui.activity.MainActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.login.BindPhoneActivity
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.utils.getInfo
import com.quararia.millionsboss.utils.getLoginInfo
import com.quararia.millionsboss.utils.removeLoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs the app's real activities on the JVM. AppHarness advances their clocks and
 * follows the screens they start.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Runs before every test, so no test inherits a session or a registered screen from another.
     */
    @Before
    fun loggedOut() {
        forgetEarlierScreens()
        removeLoginInfo()
    }

    /**
     * Advances 1100 ms of virtual time after start, before the screen is used.
     */
    private fun loginScreen(): LoginActivity = start(LoginActivity::class.java).also { idle(1100) }

    @Test
    fun meTabLoggedOutTriesOneKeyLoginThenOpensLoginActivity() {
        val main = start(MainActivity::class.java)
        idle(1000)
        // Child 4 of the tab bar is the "me" tab. Logged out, it tries one-key login first.
        main.ui.tab.getChildAt(4).performClick()
        idle()
        // One-key login was never initialised, so the app falls back to opening LoginActivity.
        assertFalse(MillionsBossApplication.shanYanIsInit)
        assertTrue(follow(main) is LoginActivity)
        // The tab does not switch: pager and tab bar both stay on tab 0.
        assertEquals(0, main.ui.vp.currentItem)
        assertEquals(0, main.ui.tab.currentTab)
    }

    @Test
    fun smsCodeLogsInAndTheProfileLoads() {
        val phone = "13900000101"
        val login = loginScreen()
        login.ui.etId.setText(phone)
        login.ui.tvCode.performClick()
        // The button shows a countdown only after the backend accepted the request, so the code
        // exists by then.
        waitUntil { login.ui.tvCode.text.endsWith("秒后重新发送") }
        login.ui.etCode.setText(backend.smsCode(phone))
        assertTrue(login.ui.tvLogin.isClickable)
        login.ui.tvLogin.performClick()
        waitUntil { login.isFinishing }
        assertEquals(phone, getInfo()!!.phone)
        // The default nickname is "用户" plus the phone's last four digits. For 13900000101 that
        // gives 用户0101.
        assertEquals("用户0101", getInfo()!!.nickName)
        assertTrue(getLoginInfo()!!.access_token!!.isNotEmpty())
    }

    @Test
    fun emptyOrWrongPhoneAndWrongCodeAreRefused() {
        val login = loginScreen()
        login.ui.tvCode.performClick()
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast())

        // Seven digits fail the format check, so no code is issued for them.
        login.ui.etId.setText("1390000")
        idle(1100)
        login.ui.tvCode.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "手机号格式不正确" }
        assertNull(backend.smsCode("1390000"))
        assertEquals("获取验证码", login.ui.tvCode.text.toString())

        val phone = "13900000102"
        login.ui.etId.setText(phone)
        // The login button stays disabled while the code field is empty.
        assertFalse(login.ui.tvLogin.isClickable)
        idle(1100)
        login.ui.tvCode.performClick()
        waitUntil { backend.smsCode(phone) != null }
        // Enters a code that surely differs from the issued one. If the backend issued 000000,
        // 111111 is entered instead.
        login.ui.etCode.setText(if (backend.smsCode(phone) == "000000") "111111" else "000000")
        login.ui.tvLogin.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertNull(getLoginInfo())
    }

    @Test
    fun userAndPrivacyAgreementsOpenInWebActivity() {
        val login = loginScreen()
        // Both agreement links are texts on the login screen. Each one opens a WebActivity whose
        // page shows the matching title.
        click(login.window.decorView, "《示例平台用户协议》")
        val user = follow(login) as WebActivity
        assertTrue(texts(user.window.decorView).contains("用户协议"))
        click(login.window.decorView, "《隐私协议》")
        val privacy = follow(login) as WebActivity
        assertTrue(texts(privacy.window.decorView).contains("隐私协议"))
    }

    @Test
    fun weChatAnswerLogsInWithGrantWxAppAndAUserWithoutPhoneGoesToBindPhone() {
        val login = loginScreen()
        // No activity starts from the click. The answer is played back by weChatAnswersLogin
        // instead.
        login.ui.wxLogin.performClick()          // SendAuth through the OpenSDK; WeChat is not installed here
        assertNull(shadowOf(login).nextStartedActivity)
        // The entry activity finishes once it has passed the code on.
        assertTrue(weChatAnswersLogin("wx-openid-1004").isFinishing)
        waitUntil { login.isFinishing }
        // The backend already links wx-openid-1004 to a user with a phone, so the login completes.
        assertEquals("13800000004", getInfo()!!.phone)

        removeLoginInfo()
        val again = loginScreen()
        // An unknown openid has no phone bound, so a prompt is shown instead of a login.
        weChatAnswersLogin("wx-openid-new-1")
        waitUntil { dialogTexts().contains("您还没有绑定手机号，立即去绑定？") }
        clickInDialog("确定")
        val bind = follow(again) as BindPhoneActivity
        // BindPhoneActivity gets the bind type and the WeChat code it will bind.
        assertEquals("绑定微信", bind.type)
        assertEquals("wx-openid-new-1", bind.wxCode)
        assertNull(getLoginInfo())               // the earlier answer did not log in again
        assertFalse(again.isFinishing)
    }

    @Test
    fun bindPhoneSendsACodeBindsTheWeChatAndLogsInAgain() {
        val phone = "13900000103"
        val wx = "wx-openid-new-2"
        backend
        // As LoginActivity opens it for a WeChat user without a phone
        val intent = Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java)
            .putExtra("type", "绑定微信").putExtra("code", wx)
        // Builds the bind screen with the same extras LoginActivity passes.
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        idle(600)
        bind.ui.etId.setText(phone)
        bind.ui.tvCode.performClick()
        // The button shows "60" as the countdown starts, once the code was sent.
        waitUntil { bind.ui.tvCode.text.toString() == "60" }
        bind.ui.etCode.setText(backend.smsCode(phone))
        // The title bar's right button submits the phone, the code and the WeChat code.
        bind.ui.bar.tvRight.performClick()
        waitUntil { bind.isFinishing }
        assertEquals(phone, getInfo()!!.phone)

        removeLoginInfo()
        val login = loginScreen()
        // The same openid now maps to the bound phone, so it logs in directly.
        weChatAnswersLogin(wx)
        waitUntil { login.isFinishing }
        assertEquals(phone, getInfo()!!.phone)
    }
}
