/*
 * Checks watching a live room as a viewer, and entering one through an invitation left in the
 * clipboard. The first test compares what the room shows against the API's own answers, read with
 * runBlocking, and follows the like, follow, official-account and browse-record actions. The
 * second test has an anchor Zego member record whose stream joins, and waits for the room's user
 * among them.
 */
package com.quararia.millionsboss.room

import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.room.RoomKit.click
import com.quararia.millionsboss.room.RoomKit.dialogTexts
import com.quararia.millionsboss.room.RoomKit.main
import com.quararia.millionsboss.room.RoomKit.next
import com.quararia.millionsboss.room.RoomKit.settle
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import com.quararia.millionsboss.AppHarness.views
import com.quararia.millionsboss.utils.ButtonView
import com.zego.zegoliveroom.callback.IZegoRoomCallback
import com.zego.zegoliveroom.entity.ZegoStreamInfo
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomWatchTest {

    @After
    fun close() = RoomKit.closeAll()

    @Test
    fun watchALiveRoomLikeFollowAndSeeItsBoardChatAndOfficialAccount() {
        login("13900100001")
        val main = main()
        // Read before entering, so the count shown and the count after one like can be compared.
        val likesBefore = runBlocking { apiservice.getRoomData("2001").data.likeNum!!.toInt() }
        click(main.window.decorView, "春茶新品发售")
        val room = next(main) as AudienceActivity
        waitUntil { room.ui.buttonRl.isShown }
        val shown = texts(room.ui.rlWindow)
        // The texts shown include the title, the like count and the viewer's own entry line.
        assertTrue(shown.containsAll(listOf("春茶新品发售", "$likesBefore", "用户0001:进入了直播间")))
        val givers = runBlocking { apiservice.top5("2001", "3001").data.top.size }
        assertTrue(givers >= 1)   // the seeded gift giver at least
        // The top list shows at most five of the givers the API reports.
        waitUntil { room.ui.topRcv.childCount == minOf(givers, 5) }
        // The expected count is fetched again on every poll, so it tracks the server as it
        // changes.
        waitUntil { room.ui.tvNum.text.toString() == "${runBlocking { apiservice.getRoomData("2001").data.totalNum }}" }

        settle()
        room.ui.ivDianZan.performClick()
        // The heart is added within the click, before any answer from the server.
        assertEquals(1, room.ui.mflutteringLayout.childCount)
        waitUntil { room.ui.tvStar.text.toString() == "${likesBefore + 1}" }

        room.ui.tvGuanzhu.performClick()
        waitUntil { runBlocking { apiservice.getByAttentionUserId("1001").data.status } == "1" }

        room.ui.ivEwm.performClick()
        assertTrue(dialogTexts().contains("晓明茶业服务号"))
        waitUntil { runBlocking { apiservice.browseRecordList().data }.any { it.liveId == "2001" } }
    }

    @Test
    fun invitationLinkInTheClipboardOpensTheRoomToJoinTheAnchor() {
        login("13900100005")
        val anchor = RoomKit.anchorIn("3001")
        val joined = ArrayList<String>()
        // Collects the user IDs of streams in updates whose type is 2001.
        anchor.setZegoRoomCallback(object : IZegoRoomCallback {
            override fun onStreamUpdated(type: Int, streams: Array<out ZegoStreamInfo>, roomID: String?) { if (type == 2001) streams.forEach { joined += it.userID } }
        })
        // Joining the anchor needs camera and microphone, so both are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The time in the link is the current time in whole seconds.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "wszj://invitation?liveId=2001&time=${System.currentTimeMillis() / 1000}"))
        val main = main()
        // The home screen reads the clipboard at start and offers the linked room in a dialog.
        waitUntil { dialogTexts().contains("春茶新品发售") }
        settle()
        views(RoomKit.dialog()).first { it is ButtonView }.performClick()
        val room = next(main) as AudienceActivity
        waitUntil { room.ui.pactLayout.isShown }
        // The clipboard is emptied once the invitation has been used.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Exactly one welcome line shows that the room was entered only once.
        assertEquals(1, room.IMAdapter.mData.count { it.isWelCome })    // the room is entered once
        settle()
        room.ui.tvGo.performClick()
        // The room's own user ID appearing in the anchor's stream updates shows the join went
        // through.
        waitUntil { joined.contains(room.MyUserId) }
        assertTrue(room.ui.buttonRl.isShown)
    }
}
