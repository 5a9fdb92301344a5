/*
 * Checks the follow, fan and friend counts on the personal tab and the lists behind them. It also
 * checks that collections, browsing history and the invitation code belong to the logged-in user.
 * Setup goes through apiservice, with follow logging in as the acting user before each call. The
 * screens are then driven with Me.click, Me.next and Me.backToMain, and each expected result is
 * awaited with waitUntil.
 */
package com.quararia.millionsboss.me

import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import com.quararia.millionsboss.AppHarness
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.ui.MyFansActivity
import com.quararia.millionsboss.ui.activity.BrowsingHistoryActivity
import com.quararia.millionsboss.ui.activity.MyAttentionActivity
import com.quararia.millionsboss.ui.activity.MyCollectActivity
import com.quararia.millionsboss.ui.activity.MyInvitationCodeActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialTest {

    @After
    fun done() = Me.done()

    /**
     * Logs in as phone first, so the follow is recorded for that user. The session stays switched
     * to that user afterwards.
     */
    private fun follow(phone: String, userId: String) = runBlocking {
        AppHarness.login(phone)
        apiservice.addAttention(JSONObject().put("attentionUserId", userId).toBody())
    }

    @Test
    fun followingBackAFanAndUnfollowingChangeTheCounts() {
        AppHarness.login("13900010021")
        // The user id is read from the harness store as a string, so that 用户0022 can follow it.
        val me = AppHarness.backend.store.userByPhone("13900010021")!!["id"].toString()
        follow("13900010022", me)                        // 用户0022 follows us
        val (main, tab) = Me.openMe("13900010021") { follow("13900010021", "1001") }   // we follow 张主播
        // counts finds each label in the tab's texts and takes the entry just before it, which is
        // the number shown with that label. If 关注 sits at index 5, its count is read from index 4.
        // A missing label gives index -2, which throws, so counts is only used once the tab is
        // loaded.
        val counts = { listOf("关注", "粉丝", "好友").map { t -> texts(tab).let { it[it.indexOf(t) - 1] } } }
        // There is one follow each way and no friend yet: following 1, fans 1, friends 0.
        waitUntil { counts() == listOf("1", "1", "0") }

        Me.click(tab, "粉丝")
        val fans = Me.next(main, MyFansActivity::class.java)
        waitUntil { texts(Me.screen(fans)).containsAll(listOf("用户0022", "互关")) }
        Me.click(Me.screen(fans), "互关")                   // follow back
        waitUntil { "互相关注" in texts(Me.screen(fans)) }
        Me.backToMain()
        // Following back makes a mutual pair, so following and friends each rise by one: 2, 1, 1.
        waitUntil { counts() == listOf("2", "1", "1") }

        Me.click(tab, "关注")
        val follows = Me.next(main, MyAttentionActivity::class.java)
        waitUntil { texts(Me.screen(follows)).containsAll(listOf("张主播", "已关注", "用户0022", "互相关注")) }
        Me.click(Me.screen(follows), "已关注")               // unfollow 张主播
        waitUntil { "关注" in texts(Me.screen(follows)) && "已关注" !in texts(Me.screen(follows)) }
        Me.backToMain()
        // Unfollowing the anchor leaves only the mutual follow: 1, 1, 1.
        waitUntil { counts() == listOf("1", "1", "1") }
    }

    @Test
    fun collectionsBrowsingHistoryAndTheInvitationCodeShowTheUsersOwn() {
        val (main, _) = Me.openMe("13900010023") {
            runBlocking {
                // Type 1 and type 2 collections appear under the default tab and the 问答 tab
                // respectively, as the checks below show.
                apiservice.postCollection(JSONObject().put("type", 1).put("msgId", "97").toBody())
                apiservice.postCollection(JSONObject().put("type", 2).put("msgId", "91").toBody())
                apiservice.browseRecord(JSONObject().put("liveId", "2001").toBody())
            }
        }
        // rcvTool is the personal fragment's tool grid. single() fails unless exactly one such
        // fragment is attached.
        val grid = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui.rcvTool
        Me.click(grid, "我的收藏")
        val collect = Me.next(main, MyCollectActivity::class.java)
        waitUntil { "龙井茶诚招各地代理，价格优惠" in texts(Me.screen(collect)) }
        Me.click(collect.ui.mic, "问答")
        waitUntil { "新手如何开第一场直播？" in texts(Me.screen(collect)) }

        Me.click(grid, "历史浏览")
        val history = Me.next(main, BrowsingHistoryActivity::class.java)
        waitUntil { "春茶新品发售" in texts(Me.screen(history)) }

        val invite = start(MyInvitationCodeActivity::class.java)       // no screen opens it
        val code = AppHarness.backend.store.userByPhone("13900010023")!!["inviteCode"].toString()
        // The QR image loads asynchronously, so the wait also requires a BitmapDrawable in iv.
        // That bitmap is 400 px wide.
        waitUntil { code in texts(Me.screen(invite)) && invite.ui.iv.drawable is BitmapDrawable }
        assertEquals(400, (invite.ui.iv.drawable as BitmapDrawable).bitmap.width)
        Me.click(Me.screen(invite), "复制邀请码")
        assertEquals("复制成功", Me.toast())
        // The clipboard must hold exactly the invite code the store gave this user.
        assertEquals(code, (invite.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
    }
}
