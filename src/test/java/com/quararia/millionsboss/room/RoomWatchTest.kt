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
import kotlinx.coroutines.runBlocking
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
        val likesBefore = runBlocking { apiservice.getRoomData("2001").data.likeNum!!.toInt() }
        click(main.window.decorView, "春茶新品发售")
        val room = next(main) as AudienceActivity
        waitUntil { room.ui.buttonRl.isShown }
        val shown = texts(room.ui.rlWindow)
        assertTrue(shown.containsAll(listOf("春茶新品发售", "$likesBefore", "用户0001:进入了直播间")))
        assertEquals(1, room.ui.topRcv.childCount)   // the seeded gift giver heads the board
        waitUntil { room.ui.tvNum.text.toString() == "${runBlocking { apiservice.getRoomData("2001").data.totalNum }}" }

        settle()
        room.ui.ivDianZan.performClick()
        assertEquals(1, room.ui.mflutteringLayout.childCount)
        waitUntil { room.ui.tvStar.text.toString() == "${likesBefore + 1}" }

        room.ui.tvGuanzhu.performClick()
        waitUntil { runBlocking { apiservice.getByAttentionUserId("1001").data.status } == "1" }

        room.ui.ivEwm.performClick()
        assertTrue(dialogTexts().contains("晓明茶业服务号"))
        assertTrue(runBlocking { apiservice.browseRecordList().data }.any { it.liveId == "2001" })
    }
}
