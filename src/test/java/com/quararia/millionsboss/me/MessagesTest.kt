/*
 * Checks unread message counts. Unread system, live and Q&A messages are planted in the backend,
 * then counted on the me tab, on the message tab's entries and on the badges of the message
 * centre. Each badge falls to zero once its list has been opened and the host resumes.
 * FindFragment has no screen of its own, so it is added to a plain AppCompatActivity, which also
 * serves as the screen the lists open from.
 */
package com.quararia.millionsboss.me

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.stub.rec
import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.LiveMsgActivity
import com.quararia.millionsboss.ui.activity.SystemMsgActivity
import com.quararia.millionsboss.ui.activity.WdMsgActivity
import com.quararia.millionsboss.ui.fragment.FindFragment
import com.quararia.millionsboss.ui.fragment.MsgFragment
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    @After
    fun done() = Me.done()

    @Test
    fun messageTabAndMessageCentreShowUnreadCountsThatReadingClears() {
        // The messages are inserted before the main screen starts, so its first load counts them.
        val (main, _) = Me.openMe("13900010031") {
            // what others' likes, going live and replies leave for this user (unread: status 0)
            val me = backend.store.userByPhone("13900010031")!!["id"]
            synchronized(backend.store) {
                // Two system messages and one live message, all with status 0, meaning unread.
                for (who in listOf("李买家", "赵店主")) backend.store.insert("systemMsgs", rec("userId" to me, "userName" to who,
                    "title" to "$who 赞了你的直播《新茶品鉴》", "systemMessageId" to "2001", "status" to 0))
                backend.store.insert("liveMsgs", rec("userId" to me, "liveId" to "2001", "liveUserId" to "1001", "liveUserName" to "张主播",
                    "title" to "张主播 开播了：春茶新品发售", "status" to 0))
                backend.store.insert("qaMsgs", rec("userId" to me, "questionsId" to "91", "title" to "新手如何开第一场直播？",
                    "answerUserId" to "1001", "answerUserName" to "张主播", "answerContent" to "先完成实名认证", "status" to 0))
            }
        }
        val meTab = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui
        // The me tab counts 3: the two system messages plus the live one. The Q&A message is not
        // part of it.
        waitUntil { meTab.tvxiaoxi.text.toString() == "3" }      // unread system and live messages on the me tab

        Me.click(main.ui.tab, "消息")
        val msgTab = main.supportFragmentManager.fragments.filterIsInstance<MsgFragment>().single().requireView()
        assertTrue(texts(msgTab).containsAll(listOf("消息", "系统消息", "开播消息", "万商小助手")))

        // the message centre, in a screen of its own (nothing in the app shows it)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val find = FindFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, find).commitNow()
        // Setting the visible hint is what makes the fragment load its counts.
        @Suppress("DEPRECATION") find.userVisibleHint = true
        // Reads the badges' numbers in order: system, live, Q&A.
        val badges = { find.ui.bvs.map { it!!.num } }
        waitUntil { badges() == listOf(2, 1, 1) }

        find.ui.bvs[0]!!.performClick()
        val system = Me.next(host.get(), SystemMsgActivity::class.java)
        // the round marker of a new message: the one text-less label of its row
        val dots = { views(system.ui.rcv).count { it is TextView && it.isShown && it.text.isEmpty() } }
        waitUntil { texts(Me.screen(system)).containsAll(listOf("李买家 赞了你的直播《新茶品鉴》", "赵店主 赞了你的直播《新茶品鉴》")) }
        assertEquals(2, dots())
        Me.click(Me.screen(system), "一键已读")
        // After "一键已读" both markers disappear and the toast confirms.
        waitUntil { Me.toast() == "操作成功" && dots() == 0 }
        // Resuming the host makes the centre reload its counts. The system badge drops to 0.
        host.pause().resume()
        waitUntil { badges() == listOf(0, 1, 1) }

        Me.click(find.requireView(), "开播消息")
        val live = Me.next(host.get(), LiveMsgActivity::class.java)
        waitUntil { "张主播 开播了：春茶新品发售" in texts(Me.screen(live)) }
        host.pause().resume()
        // Opening the live list marks its message read, even without a read-all button.
        waitUntil { badges() == listOf(0, 0, 1) }

        find.ui.bvs[2]!!.performClick()
        val qa = Me.next(host.get(), WdMsgActivity::class.java)
        waitUntil { texts(Me.screen(qa)).containsAll(listOf("张主播", "先完成实名认证")) }
        host.pause().resume()
        // Opening the Q&A list clears the last badge.
        waitUntil { badges() == listOf(0, 0, 0) }
    }
}
