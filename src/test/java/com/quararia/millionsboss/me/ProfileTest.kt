/*
 * Drives the profile screens end to end under Robolectric, logging in through Me.openMe and moving
 * between activities with Me.click and Me.next. Results are checked both on screen, through texts,
 * and in the backend, read back through apiservice. The first test edits the avatar, nickname, job
 * and industry, binds WeChat by posting the sticky event the app listens for, and then binds a
 * phone after the account's phone is dropped from the harness store. The second test covers the
 * settings screen: clearing the cache, feedback, about us, the version number and logout. Me.done
 * runs after each test.
 */
package com.quararia.millionsboss.me

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.galleryImage
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.ui.activity.FeedbackActivity
import com.quararia.millionsboss.ui.activity.ModifyInfoActivity
import com.quararia.millionsboss.ui.activity.SetActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.ui.activity.PersonalInfoActivity
import com.quararia.millionsboss.ui.activity.login.BindPhoneActivity
import com.quararia.millionsboss.ui.event.WeiXinEvent
import com.quararia.millionsboss.utils.eventbus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun done() = Me.done()

    /**
     * Reads the current user's profile as the backend holds it, so assertions check stored state
     * rather than the screen. runBlocking lets it be polled inside waitUntil.
     */
    private fun profile() = runBlocking { apiservice.getUserInfo().data }

    /** Picks [item] on the bottom sheet the screen shows. */
    private fun pick(item: String) {
        Me.click(Me.dialog(item), item)
    }

    @Test
    fun profileEditsAvatarNicknameJobIndustryAndBindsWeChatAndPhone() {
        // The default nickname checked below ends with the phone number's last four digits:
        // 13900010011 gives 用户0011.
        val (main, me) = Me.openMe("13900010011")
        Me.click(me, "用户0011")
        val info = Me.next(main, PersonalInfoActivity::class.java)
        waitUntil { texts(Me.screen(info)).containsAll(listOf("用户0011", "13900010011")) }

        galleryImage("IMG_20250101")                 // the photo the album offers
        Me.click(Me.screen(info), "头像")
        pick("从手机相册选择")
        // The upload finishes asynchronously, so the test polls until the stored avatar URL points
        // under the harness store's files/ path.
        waitUntil { profile().headPortrait?.startsWith(backend.store.base + "files/") == true }

        Me.click(Me.screen(info), "用户0011")
        val modify = Me.next(info, ModifyInfoActivity::class.java)
        assertTrue("我的昵称" in texts(Me.screen(modify)))
        // The text is set directly rather than typed. The toast is read only after the activity
        // finishes, so it is the save's own toast.
        modify.ui.et.setText("茶友小王")
        Me.click(Me.screen(modify), "保存")
        waitUntil { modify.isFinishing }
        assertEquals("修改成功", Me.toast())
        assertEquals("茶友小王", profile().nickName)

        // The tvs entries are taken by position: index 3 opens the job sheet and index 2 the
        // industry sheet, so reordering them changes which sheet pick finds.
        info.ui.tvs[3]!!.performClick()
        pick("市场总监")
        info.ui.tvs[2]!!.performClick()
        pick("美妆个护")
        // The two edits are saved separately, so the wait requires both before the screen is
        // checked.
        waitUntil { profile().let { it.positionName == "市场总监" && it.industryName == "美妆个护" } }
        waitUntil { texts(Me.screen(info)).containsAll(listOf("市场总监", "美妆个护")) }   // as the reloaded profile shows them

        // idle(600) lets time pass before this tap, as before every such tap in these tests.
        // tvs[5] opens the WeChat prompt, which is confirmed with 确定.
        idle(600); info.ui.tvs[5]!!.performClick()
        Me.click(Me.dialog("现在去绑定？"), "确定")
        eventbus.postSticky(WeiXinEvent(1, 0, "wx-openid-0011"))   // WeChat's answer, as WXEntryActivity passes it on
        // The sticky event is removed at once so it is not delivered again to subscribers that
        // register later, such as the PersonalInfoActivity started below.
        eventbus.removeStickyEvent(WeiXinEvent::class.java)
        // A profile reload still in flight from the edits above may answer after the bind: the reopened screen shows it.
        waitUntil { profile().wxNo == "wx-openid-0011" }

        backend.store.userByPhone("13900010011")!!.remove("phone")   // an account made through WeChat has no phone
        // A freshly started info screen loads the changed profile and must show the saved nickname
        // and the bound WeChat state.
        val again = start(PersonalInfoActivity::class.java)
        waitUntil { texts(Me.screen(again)).containsAll(listOf("茶友小王", "已绑定")) }
        // With the phone removed, tvs[4] leads to BindPhoneActivity.
        idle(600); again.ui.tvs[4]!!.performClick()
        val bind = Me.next(again, BindPhoneActivity::class.java)
        bind.ui.etId.setText("13900010012")
        Me.click(Me.screen(bind), "获取验证码")
        // The code is read from the harness backend once it has been issued for that number. The
        // bar's right text then submits it.
        waitUntil { backend.smsCode("13900010012") != null }
        bind.ui.etCode.setText(backend.smsCode("13900010012"))
        idle(600); bind.ui.bar.tvRight.performClick()
        waitUntil { bind.isFinishing }
        assertEquals("13900010012", profile().phone)
    }

    @Test
    fun settingsClearTheCacheTakeFeedbackShowAboutUsAndTheVersionAndLogOut() {
        Me.packaged()
        val (main, _) = Me.openMe("13900010013")
        // ivBianji on the personal fragment opens SetActivity. single() fails the test unless
        // exactly one PersonalFragment is attached.
        idle(600); main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui.ivBianji.performClick()
        val set = Me.next(main, SetActivity::class.java)
        assertTrue(texts(Me.screen(set)).containsAll(listOf("系统设置", "清除缓存", "意见反馈", "关于我们", "当前版本", "2.1.2")))
        // tvSize clears the cache without a request, so the toast is read at once.
        set.ui.tvSize.performClick()
        assertEquals("清除成功！", Me.toast())

        Me.click(Me.screen(set), "关于我们")
        assertEquals("关于我们", Me.next(set, WebActivity::class.java).ui.bar.title)

        Me.click(Me.screen(set), "意见反馈")
        val feedback = Me.next(set, FeedbackActivity::class.java)
        Me.click(Me.screen(feedback), "反馈")
        assertEquals("请输入内容！", Me.toast())
        feedback.ui.et.setText("希望增加夜间模式")
        Me.click(Me.screen(feedback), "反馈")
        waitUntil { feedback.isFinishing }
        assertEquals("反馈成功！", Me.toast())
        // The feedback row is matched in the store by its text and by the default nickname of
        // 13900010013.
        assertTrue(backend.store.t("feedback").all().any { it["feedback"] == "希望增加夜间模式" && it["userName"] == "用户0013" })

        idle(600); set.ui.tvLogout.performClick()
        Me.next(set, LoginActivity::class.java)
        // idle() runs the pending looper work, so the main activity reflects the logout before its
        // pager is read.
        idle()
        assertEquals(0, main.ui.vp.currentItem)        // back on the home tab
        Me.click(main.ui.tab, "我的")                    // which now asks for a login first
        // The index is still 0, so the tap on 我的 did not switch the pager while logged out.
        assertEquals(0, main.ui.vp.currentItem)
    }
}
